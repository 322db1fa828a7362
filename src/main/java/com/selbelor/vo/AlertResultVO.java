/*
 * Holds one alert hit that pairs a purchase side with a sale side. It records the alert ID, the
 * account, sub-account and business ID for each side, and a purchase item business ID. It is a
 * plain bean that JAXB and Jackson can bind, and its setters do no trimming or checks, so nulls
 * and blanks are kept as given.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name = "AlertConfigVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertResultVO extends BaseVO{

	private static final long serialVersionUID = 1L;
	
	private String alertId;
    
    /**
     * Purchase and sale accounts are separate fields, and this class does not override
     * getElsAccount, so the accessor inherited from BaseVO returns neither of them.
     */
    private String purchaseElsAccount;
    
    private String saleElsAccount;
    
    private String purchaseBusinessId;

    private String saleBusinessId;

    private String purchaseElsSubAccount;
    
    private String saleElsSubAccount;
    
    /**
     * Only the purchase side has an item-level business ID; there is no sale counterpart.
     */
    private String purchaseItemBusinessId;
    
    public String getPurchaseItemBusinessId() {
		return purchaseItemBusinessId;
	}

	public void setPurchaseItemBusinessId(String purchaseItemBusinessId) {
		this.purchaseItemBusinessId = purchaseItemBusinessId;
	}

	public String getPurchaseElsAccount() {
		return purchaseElsAccount;
	}

	public void setPurchaseElsAccount(String purchaseElsAccount) {
		this.purchaseElsAccount = purchaseElsAccount;
	}

	public String getSaleElsAccount() {
		return saleElsAccount;
	}

	public void setSaleElsAccount(String saleElsAccount) {
		this.saleElsAccount = saleElsAccount;
	}

	public String getPurchaseElsSubAccount() {
		return purchaseElsSubAccount;
	}

	public void setPurchaseElsSubAccount(String purchaseElsSubAccount) {
		this.purchaseElsSubAccount = purchaseElsSubAccount;
	}

	public String getSaleElsSubAccount() {
		return saleElsSubAccount;
	}

	public void setSaleElsSubAccount(String saleElsSubAccount) {
		this.saleElsSubAccount = saleElsSubAccount;
	}

	public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public String getPurchaseBusinessId() {
        return purchaseBusinessId;
    }

    public void setPurchaseBusinessId(String purchaseBusinessId) {
        this.purchaseBusinessId = purchaseBusinessId;
    }

    public String getSaleBusinessId() {
        return saleBusinessId;
    }

    public void setSaleBusinessId(String saleBusinessId) {
        this.saleBusinessId = saleBusinessId;
    }

	@Override
	public String toString() {
		// Prints all eight fields, with purchaseItemBusinessId last even though its accessors come
		// first.
		return "AlertResultVO{" +
				"alertId='" + alertId + '\'' +
				", purchaseElsAccount='" + purchaseElsAccount + '\'' +
				", saleElsAccount='" + saleElsAccount + '\'' +
				", purchaseBusinessId='" + purchaseBusinessId + '\'' +
				", saleBusinessId='" + saleBusinessId + '\'' +
				", purchaseElsSubAccount='" + purchaseElsSubAccount + '\'' +
				", saleElsSubAccount='" + saleElsSubAccount + '\'' +
				", purchaseItemBusinessId='" + purchaseItemBusinessId + '\'' +
				'}';
	}
}
