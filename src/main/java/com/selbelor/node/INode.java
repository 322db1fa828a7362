/*
 * Contract for a tree node: its id, its parent's id, and its child nodes.
 */
package com.selbelor.node;

import java.util.List;

public interface INode {
    String getId();
    String getParentId();
    List<INode> getChildren();
}
