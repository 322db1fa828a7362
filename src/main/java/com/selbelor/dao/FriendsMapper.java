/*
 * Declares the MyBatis statements for enterprise friend relationships: requests, the relationships
 * themselves, friend groups, request notices, and friend lists and exports. Most methods take a
 * FriendsRelationshipVO, FriendsRequestMsgVO, FriendsGroupVO or FriendsListManagesVO whose filled
 * properties become the criteria. A few take Map<String,String> criteria, and the rest name each
 * argument with @Param. Many list queries have an int count method over the same VO type, so a
 * page and its total come from one filled object. Many methods declare Exception, so callers must
 * handle or rethrow it.
 */
package com.selbelor.dao;

import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.EnterpriseVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsListManagesVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.FriendsRequestNoticeVO;
import com.selbelor.vo.LoginRecordVO;
import com.selbelor.vo.SubAccountVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface FriendsMapper {

	/**
	 *  我的ElS的组
	 * @param friendsRelationshipVO
	 * @return
	 */
    FriendsGroupVO findMyElsGroupA(FriendsRelationshipVO friendsRelationshipVO);
    
	/**
	 * 收到添加好友请求
	 * @param friendsRequestMsgVO
	 * @return
	 */
    List<FriendsRequestMsgVO> findMyFriendsRequestMsg(FriendsRequestMsgVO friendsRequestMsgVO) throws Exception;
    
    
    /**
     * Takes a primitive int, so a null id can never reach the SQL. Returns null when no request
     * has that id.
     */
    FriendsRequestMsgVO findFriendsRequestMsgById(int id) throws Exception;
    
	/**
	 * 发出添加好友请求
	 * @param friendsRequestMsg
	 * @return
	 */
    List<FriendsRequestMsgVO> findMyFriendVerify(FriendsRequestMsgVO friendsRequestMsg) throws Exception;
    
    /**
     * Takes the same VO type as findMyFriendVerify above, so one filled object can give both the
     * rows and their total.
     */
    int findMyFriendVerifyCount(FriendsRequestMsgVO friendsRequestMsg) throws Exception;
	/**
	 * 插入申请添加好友请求
	 * @param friendsRequestMsgVO
	 */
    void insertFriendsRequestMsg(FriendsRequestMsgVO friendsRequestMsgVO) throws Exception;
	/**
	 * 更新申请添加好友请求状态
	 * @param friendsRequestMsgVO
	 */
    void updateFriendsRequestMsgStatus(FriendsRequestMsgVO friendsRequestMsgVO) throws Exception;
	
	/**
	 * 我的好友列表
	 * @param friendsRelationshipVO
	 * @return
	 */
    List<FriendsRelationshipVO> findMyFriends(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
    
    /**
	 * 查找个人好友记录
	 * @param friendsRelationshipVO
	 * @return
	 */
    List<FriendsRelationshipVO> findFriends(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
    /**
	 * 我的好友列表
	 * @param friendsRelationshipVO
	 * @return
	 */
    List<FriendsRelationshipVO> groupByFindFriends(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	/**
	 * 是否为用户好友
	 * @param friendsRelationshipVO
	 * @return
	 */
    int findIsMyFriend(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	
	/**
	 * 插入我的好友
	 * @param friendsRelationshipVO 
	 */
    void insertFriendsRelationship(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	/**
	 * 删除我的好友 
	 * @param friendsRelationshipVO 
	 */
    void deleteMyFriend(FriendsRelationshipVO friendsRelationshipVO) throws Exception;


    /**
     * Unlike deleteMyFriend above, this delete declares no Exception and is keyed only by the two
     * named account values, elsAccount and friendElsAccount.
     */
    void deleteMyFriendByFriendElsAccount(@Param("elsAccount") String elsAccount,@Param("friendElsAccount")String friendElsAccount);
	
	/**
	 * 更新我的好友分组 
	 * @param friendsRelationshipVO 
	 */
    void updateMyFriend(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	
	/**
	 * 更新业务合作伙伴账号有效期限
	 */
    void updateAccountValidityDate(BusinessPartnerVO businessPartnerVO) throws Exception;
	
	/**
	 * 我的个人属性（好友）分组 
	 * @param friendsGroupVO
	 * @return
	 */
    List<FriendsGroupVO> findMyFriendsGroup(FriendsGroupVO friendsGroupVO) throws Exception;

    /**
     * Returns LoginRecordVO rows rather than group objects. findloginRecordCount near the end
     * takes the same LoginRecordVO type and gives the total.
     */
    List<LoginRecordVO> findloginRecordGroups(LoginRecordVO loginRecordVO) throws Exception;
	
	/**
	 * 我的个人属性（好友）分组      默认：全部我的业务合作伙伴（好友）
	 * @param friendsGroupVO
	 * @return
	 */
    List<FriendsGroupVO> findMyFriendsGroupA(FriendsGroupVO friendsGroupVO) throws Exception;


	/**
	 * 我的个人属性（好友）分组      默认：我的下属业务合作伙伴（好友）
	 * @param friendsRelationshipVO
	 * @return
	 */
    List<FriendsGroupVO> findMyFriendsGroupBbyGroupA(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
    
	/**
	 * 插入好友分组 
	 * @param friendsGroupVO 
	 */
    void insertFriendsGroup(FriendsGroupVO friendsGroupVO) throws Exception;

	/**
	 * 删除好友分组 
	 * @param friendsGroupVO 
	 */
    void deleteFriendsGroup(FriendsGroupVO friendsGroupVO) throws Exception;
	
	/**
	 * 判断该好友分组下是否有好友
	 * @param friendsGroupVO 
	 */
    boolean isFriendsGroupInUse(FriendsGroupVO friendsGroupVO) throws Exception;
	
	
	/**
	 * 好友请求通知   页面右上角弹框
	 * @param friendsRequestNoticeVO
	 * @return
	 */
    List<FriendsRequestNoticeVO> findMyFriendsRequestNotice(FriendsRequestNoticeVO friendsRequestNoticeVO) throws Exception;
    
	/**
	 * 插入 好友请求通知 
	 * @param friendsRequestNoticeVO 
	 */
	void insertFriendsRequestNotice(FriendsRequestNoticeVO friendsRequestNoticeVO) throws Exception;
	
	/**
	 * 删除 好友请求通知 
	 * @param friendsRequestNoticeVO 
	 */
	void deleteFriendsRequestNotice(FriendsRequestNoticeVO friendsRequestNoticeVO) throws Exception;
	/**
	 * 查询两个企业的好友关系
	 * @param elsAccount
	 * @param friendElsAccount
	 * @return
	 */
	List<FriendsRelationshipVO> findFriendAndFriendSubAccount(@Param("elsAccount") String elsAccount,@Param("friendElsAccount") String friendElsAccount);

	
	
	
	/**
	 * 通信录：好友列表和分组
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMyFriendsAndGroups(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	/**
	 * 好友管理
	 * @param friendsListManagesVO
	 * @return
	 */
	List<FriendsListManagesVO> friendsListManagesGroups(FriendsListManagesVO friendsListManagesVO) throws Exception;
	
	/**
	 * 好友管理导出excel
	 * @param friendsListManagesVO
	 * @return
	 */
	List<FriendsListManagesVO> friendsListManageseExcel(FriendsListManagesVO friendsListManagesVO) throws Exception;

	/**
	 * Total for findMyFriendsAndGroups. Pass the same VO as the list call so the count and the
	 * page agree.
	 */
	int findMyFriendsAndGroupsCount(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	/**
	 * 好友管理共通条件
	 * @param friendsListManagesVO
	 * @return
	 */
	int friendsListManagesCount(FriendsListManagesVO friendsListManagesVO) throws Exception;


	
	
	/**
	 * 我的销售商
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMySaleFriend(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	/**
	 * 我的供应商
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMyPurchaseFriend(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	
	
	/**
	 * 最佳合作伙伴
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findPartnerSubIsFriend(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	
	/**
	 * 我的销售商     导出excel
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMySaleFriendByFridendAccount(FriendsRelationshipVO friendsRelationshipVO ) throws Exception;
	/**
	 * 我的供应商     导出excel
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMyPurchaseFriendByFridendAccount(FriendsRelationshipVO friendsRelationshipVO ) throws Exception;
	
	/**
	 * ELS好友内部使用         导出excel
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMyFriendByFridendAccount(FriendsRelationshipVO friendsRelationshipVO ) throws Exception;

    /**
     * 所有ELS好友         导出excel
     * @param friendsRelationshipVO
     * @return
     */
    List<FriendsRelationshipVO> findMyFriendOfElsByFridendAccount(FriendsRelationshipVO friendsRelationshipVO ) throws Exception;
	
	
	/**
	 * 好友页面，菜单栏好友总数
	 * @param friendsRelationshipVO
	 * @return
	 */
	List<FriendsRelationshipVO> findMyFriendsByType(FriendsRelationshipVO friendsRelationshipVO ) throws Exception;
	
	
	
	/**
	 * 根据代码获取企业的好友代码
	 * @param param
	 * @return
	 */
	List<String> findMyFriendsByOption(Map<String,String> param);
	
	/**
	 * 判断某代码是否是该公司的好友
	 * @param param
	 * @return
	 */
	int isCompanyFriend(Map<String,String> param);

    /**
     * 根据代码获取企业好友账号
     * @param param
     * @return
     */
    List<FriendsRelationshipVO> findCompanyFriend(Map<String,String> param);
	
	
	/**
	 * The dates are plain Strings bound as startDate and endDate, and nothing in Java parses them.
	 * Their format must therefore be one the SQL can compare.
	 */
	List<FriendsRelationshipVO> myFriendsMostOrders(@Param("elsAccount") String elsAccount,@Param("elsSubAccount") String elsSubAccount,@Param("startDate") String startDate,@Param("endDate") String endDate);
	
	
	/**
	 * Single result, so MyBatis returns null when nothing matches and throws if the VO matches
	 * more than one row.
	 */
	FriendsRelationshipVO searchMyFriendByElsAccount(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * Also a single-row lookup, with the same null and more-than-one-row behaviour as
	 * searchMyFriendByElsAccount.
	 */
	FriendsRelationshipVO findFriend(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * List counterpart to the single-row searches above, so several matches are allowed here.
	 */
	List<FriendsRelationshipVO> searchMyFriendByCompanyName(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * 根据主数据查询好友列表和分组
	 * @param friendsRelationshipVO
	 * @return
	 */
	
	List<FriendsRelationshipVO> findMyFriendsAndGroupsByMainData(FriendsRelationshipVO friendsRelationshipVO) throws Exception;
	
	/**
	 * Total for findMyFriendsAndGroupsByMainData, taking the same VO type so both calls see one
	 * set of criteria.
	 */
	int findMyFriendsAndGroupsByMainDataCount(FriendsRelationshipVO friendsRelationshipVO) throws Exception;

	/**
	 * Page query. findMyFriendsCountByPage below gives its total from the same VO type.
	 */
	List<FriendsRelationshipVO> findMyFriendsByPage(FriendsRelationshipVO friendsRelationshipVO) throws Exception;

	int findMyFriendsCountByPage(FriendsRelationshipVO friendsRelationshipVO) throws Exception;

	/**
	 * Unlike most list methods above, it declares no Exception. It gives an empty list, not null,
	 * when nothing matches.
	 */
	List<FriendsRelationshipVO> findMyAllFriends(FriendsRelationshipVO friendsRelationshipVO);
    /**
     * 根据elsAccount获取好友底层数据，排除groupId
     * @param friendsRelationshipVO
     * @return
     */
	List<FriendsRelationshipVO> findMyAllFriendsAll(FriendsRelationshipVO friendsRelationshipVO);
    /**
     * 根据elsAccount获取好友底层数据，包含groupId
     * @param friendsRelationshipVO
     * @return
     */
    List<FriendsRelationshipVO> findMyAllFriendsTcl(FriendsRelationshipVO friendsRelationshipVO);
    /**
     * 查询子账号好友
     * @param friendsRelationshipVO
     * @return
     */
	List<FriendsRelationshipVO> findMyAllFriendSub(FriendsRelationshipVO friendsRelationshipVO);

	/**
	 * Total for the all-friends lists. The sub-account query findMyAllFriendSub has its own count,
	 * findMyAllFriendsCountSub.
	 */
	int findMyAllFriendsCount(FriendsRelationshipVO friendsRelationshipVO);

	int findMyAllFriendsCountSub(FriendsRelationshipVO friendsRelationshipVO);

	
	/**
	 * Returns void, so whether any row changed is not reported.
	 */
	void updateMyFriendFirstType(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * 好友自定义分组（招商管理中使用）
	 */
	List<FriendsGroupVO> findFriendFixedGroup(@Param("fbk2") String fbk2,@Param("groupName") String groupName);
    
	List<FriendsRelationshipVO> findMyFriendList(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * Returns one String, which is null when no row matches. MyBatis throws if more than one row
	 * does.
	 */
	String getFriendElsAccount(@Param("elsAccount") String elsAccount,@Param("elsSubAccount")String elsSubAccount);

	/**
	 * Takes a FriendsGroupVO, while findFriendFixedGroup above takes fbk2 and groupName as named
	 * parameters.
	 */
	List<FriendsGroupVO> findFixedFriendGroup(FriendsGroupVO queryFriendsGroup);

	/**
	 * Row total for findloginRecordGroups, taking the same LoginRecordVO type.
	 */
	int findloginRecordCount(LoginRecordVO loginRecordVO);

	/**
	 * Returns the affected-row count, whereas insertFriendsGroup above returns void.
	 */
	public int insertFriendsGroupSelective(FriendsGroupVO record);
	/**
	 * @description: 根据els切换
	 */
	EnterpriseVO selectEnterpriseByToEls(EnterpriseVO enterpriseVO);

	/**
	 * Returns null when no group matches the VO.
	 */
	FriendsGroupVO selectFriendsGroupByGroupId(FriendsGroupVO friendsGroupVO);

	/**
	 * Takes the same FriendsRelationshipVO criteria as selectFriendsSubVOs below. This one returns
	 * enterprise rows and that one returns sub-account rows.
	 */
	List<EnterpriseVO> selectFriendsEnterpriseVO(FriendsRelationshipVO queryFriendsRelationship) throws Exception;

	List<SubAccountVO> selectFriendsSubVOs(FriendsRelationshipVO queryFriendsRelationship) throws Exception;
}
