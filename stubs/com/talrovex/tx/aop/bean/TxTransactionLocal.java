// Stand-in for the distributed-transaction client's com.talrovex.tx.aop.bean.TxTransactionLocal (an
// LCN-style tx client, not served by any registry): the transaction group the current thread has joined.
// No transaction manager exists here, so no thread ever joins a group: current() is always null.
package com.talrovex.tx.aop.bean;

public class TxTransactionLocal {

    private final String groupId;

    private TxTransactionLocal(String groupId) {
        this.groupId = groupId;
    }

    /** The group of the current thread; null: this program never takes part in a distributed transaction. */
    public static TxTransactionLocal current() {
        return null;
    }

    public String getGroupId() {
        return groupId;
    }
}
