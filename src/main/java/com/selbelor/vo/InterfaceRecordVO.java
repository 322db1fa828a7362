/*
 * Keeps one interface invocation record as a mutable bean. Each field is set and read through a
 * plain accessor pair with no validation, trimming or defaults, so a field never set stays null.
 * The annotations let JAXB marshal it under the root element InterfaceRecordVO, and let Jackson
 * 1.x read JSON that carries extra properties without failing. toString renders every field in
 * declaration order.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 *
 * 开放平台接口调用情况
 *
 */

@XmlRootElement(name = "InterfaceRecordVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterfaceRecordVO extends BaseVO {

	/**
	 * Declared as 1, this affects Java serialization only if BaseVO or one of its supertypes
	 * implements Serializable. In that case, changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
    private String recordId;

    private String elsAccount;

    private String interfaceCode;

    private String interfaceParam;

    /**
     * interfaceResult, invokeTime, invokeStatus and callNumber are boxed Integers, so an unset
     * value is null rather than 0, and unboxing one into an int throws NullPointerException.
     */
    private Integer interfaceResult;

    private String interfaceMsg;

    private Integer invokeTime;

    private Integer invokeStatus;

    /**
     * The Date setters keep the caller's reference, so changing that Date object later also
     * changes this record; nothing checks that firstCallTime comes before lastCallTime.
     */
    private Date firstCallTime;

    private Date lastCallTime;

    private Integer callNumber;

    private String caller;

    /**
     * fbk1 to fbk5 are plain String slots with the same pass-through accessors; toString prints
     * them last.
     */
    private String fbk1;

    private String fbk2;

    private String fbk3;

    private String fbk4;

    private String fbk5;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getElsAccount() {
        return elsAccount;
    }

    public void setElsAccount(String elsAccount) {
        this.elsAccount = elsAccount;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getInterfaceParam() {
        return interfaceParam;
    }

    public void setInterfaceParam(String interfaceParam) {
        this.interfaceParam = interfaceParam;
    }

    public Integer getInterfaceResult() {
        return interfaceResult;
    }

    public void setInterfaceResult(Integer interfaceResult) {
        this.interfaceResult = interfaceResult;
    }

    public String getInterfaceMsg() {
        return interfaceMsg;
    }

    public void setInterfaceMsg(String interfaceMsg) {
        this.interfaceMsg = interfaceMsg;
    }

    public Integer getInvokeTime() {
        return invokeTime;
    }

    public void setInvokeTime(Integer invokeTime) {
        this.invokeTime = invokeTime;
    }

    public Integer getInvokeStatus() {
        return invokeStatus;
    }

    public void setInvokeStatus(Integer invokeStatus) {
        this.invokeStatus = invokeStatus;
    }

    public Date getFirstCallTime() {
        return firstCallTime;
    }

    public void setFirstCallTime(Date firstCallTime) {
        this.firstCallTime = firstCallTime;
    }

    public Date getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(Date lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public Integer getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(Integer callNumber) {
        this.callNumber = callNumber;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getFbk1() {
        return fbk1;
    }

    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }

    public String getFbk2() {
        return fbk2;
    }

    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }

    public String getFbk3() {
        return fbk3;
    }

    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }

    public String getFbk4() {
        return fbk4;
    }

    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }

    public String getFbk5() {
        return fbk5;
    }

    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }

    @Override
	public String toString(){
		// String fields are quoted but Integer and Date fields are not, and a null prints as null
		// either way. A null recordId gives recordId='null', which reads the same as the text
		// null. Example: recordId r1, callNumber 3 and all else null yields
		// InterfaceRecordVO{recordId='r1', elsAccount='null', ..., callNumber=3, caller='null',
		// ...}.
		StringBuilder sb = new StringBuilder("InterfaceRecordVO{");
		sb.append("recordId='").append(recordId).append('\'');
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", interfaceCode='").append(interfaceCode).append('\'');
		// interfaceParam is appended in full with no length cap, so a large parameter makes the
		// whole string large.
		sb.append(", interfaceParam='").append(interfaceParam).append('\'');
		sb.append(", interfaceResult=").append(interfaceResult);
		sb.append(", interfaceMsg='").append(interfaceMsg).append('\'');
		sb.append(", invokeTime=").append(invokeTime);
		sb.append(", invokeStatus=").append(invokeStatus);
		// Dates print through Date.toString, which uses the JVM default time zone rather than an
		// ISO form.
		sb.append(", firstCallTime=").append(firstCallTime);
		sb.append(", lastCallTime=").append(lastCallTime);
		sb.append(", callNumber=").append(callNumber);
		sb.append(", caller='").append(caller).append('\'');
		sb.append(", fbk1='").append(fbk1).append('\'');
		sb.append(", fbk2='").append(fbk2).append('\'');
		sb.append(", fbk3='").append(fbk3).append('\'');
		sb.append(", fbk4='").append(fbk4).append('\'');
		sb.append(", fbk5='").append(fbk5).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
