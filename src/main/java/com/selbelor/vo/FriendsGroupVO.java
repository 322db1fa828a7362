/*
 * Holds one group owned by an els account and sub-account, with its class, name, description and
 * spare fbk fields. It also carries two lists: child groups of the same type, and
 * FriendsRelationshipVO entries for the friends in the group, so one object can hold a whole tree.
 * It is a BaseVO that JAXB maps to the FriendsGroupVO element and that Jackson reads while
 * skipping unknown properties. Apart from accessors, its only logic is toString.
 */
package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement(name="FriendsGroupVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendsGroupVO  extends BaseVO{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Integer, so a group that has not been saved yet can hold null rather than 0.
	 */
	private Integer groupId;//索引主键，自增
	private String elsAccount;//用户商务账号
	private String elsSubAccount;//用户子账号
	/**
	 * The codes 1 to 4 are not checked here; the setter takes any Integer, including null.
	 */
	private Integer groupClass;//分组类型 1我创建的好友分组 2我购买的客户分组 3我供应的客户分组 4 如果数据库没有，手动创建
	private String groupName;//分组名称    购买的客户不能自定义分组，默认为：所有客户    供应的客户不能自定义分组，默认为：供应客户
	private String groupDes;//分组描述    购买的客户不能自定义分组，默认为：所有客户    供应的客户不能自定义分组，默认为：供应客户
	private String fbk1;//备用字段1
	private String fbk2;//备用字段2
	private String fbk3;//备用字段3
	private String fbk4;//备用字段4
	private String fbk5;//备用字段5
	private Integer isSelect;//为了判断点击是哪个小组，哪个小组进行是否点击查询.
	/**
	 * This list holds FriendsGroupVO itself, so groups can nest to any depth; toString prints each
	 * element through its own toString.
	 */
	private List<FriendsGroupVO> friendsGroupBs;//备用对象
	private List<FriendsRelationshipVO> friends;//备用对象
	
	
	public Integer getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(Integer isSelect) {
		this.isSelect = isSelect;
	}
	public List<FriendsGroupVO> getFriendsGroupBs() {
		return friendsGroupBs;
	}
	public void setFriendsGroupBs(List<FriendsGroupVO> friendsGroupBs) {
		this.friendsGroupBs = friendsGroupBs;
	}
	public List<FriendsRelationshipVO> getFriends() {
		return friends;
	}
	public void setFriends(List<FriendsRelationshipVO> friends) {
		this.friends = friends;
	}
	public Integer getGroupId() {
		return groupId;
	}
	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}
	public Integer getGroupClass() {
		return groupClass;
	}
	public void setGroupClass(Integer groupClass) {
		this.groupClass = groupClass;
	}
	/**
	 * These overrides make the BaseVO account accessors read and write the two fields declared in
	 * this class.
	 */
	@Override
	public String getElsAccount() {
		return elsAccount;
	}
	@Override
	public void setElsAccount(String elsAccount) {
		this.elsAccount = elsAccount;
	}
	@Override
	public String getElsSubAccount() {
		return elsSubAccount;
	}
	@Override
	public void setElsSubAccount(String elsSubAccount) {
		this.elsSubAccount = elsSubAccount;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getGroupDes() {
		return groupDes;
	}
	public void setGroupDes(String groupDes) {
		this.groupDes = groupDes;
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
	public String toString() {
		// String.valueOf turns a null from super.toString() into the text "null", because the
		// StringBuilder constructor would throw on a null String. The BaseVO part comes first,
		// before the class name.
		final StringBuilder sb = new StringBuilder(String.valueOf(super.toString())).append("FriendsGroupVO{");
		sb.append("groupId=").append(groupId);
		sb.append(", elsAccount='").append(elsAccount).append('\'');
		sb.append(", elsSubAccount='").append(elsSubAccount).append('\'');
		sb.append(", groupClass=").append(groupClass);
		sb.append(", groupName='").append(groupName).append('\'');
		sb.append(", groupDes='").append(groupDes).append('\'');
		sb.append(", fbk1='").append(fbk1).append('\'');
		sb.append(", fbk2='").append(fbk2).append('\'');
		sb.append(", fbk3='").append(fbk3).append('\'');
		sb.append(", fbk4='").append(fbk4).append('\'');
		sb.append(", fbk5='").append(fbk5).append('\'');
		sb.append(", isSelect=").append(isSelect);
		// List.toString calls each element's toString, so nested groups and their friends appear
		// in full, and a null list prints as null.
		sb.append(", friendsGroupBs=").append(friendsGroupBs);
		sb.append(", friends=").append(friends);
		sb.append('}');
		return sb.toString();
	}
}
