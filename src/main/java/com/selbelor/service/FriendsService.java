/*
 * Declares the JAX-RS contract of the friends module, rooted at /FriendsService with JSON output:
 * friend requests and their verification, friend relationships, friend groups by level, request
 * notices, paged listings, export and messaging to friends. Each method with @GET or @POST becomes
 * an HTTP endpoint. Its arguments come from URI segments through @PathParam, or, for its one
 * unannotated parameter, from the deserialized request body. The four methods with no HTTP
 * annotation are not routed by JAX-RS and serve Java callers of the implementation. Going by the
 * existing comments, a request sent through sendFriendsRequestMsg is later settled on the
 * receiving account by agreeFriendsRequest or rejectFriendsRequest.
 */
package com.selbelor.service;

import com.selbelor.vo.BusinessPartnerVO;
import com.selbelor.vo.FriendsGroupVO;
import com.selbelor.vo.FriendsListManagesVO;
import com.selbelor.vo.FriendsRelationshipVO;
import com.selbelor.vo.FriendsRequestMsgVO;
import com.selbelor.vo.LoginRecordVO;
import com.selbelor.vo.PageListVO;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/FriendsService")
@Produces({ MediaType.APPLICATION_JSON })
@Api(value = "/FriendsService", description = "好友模块接口", basePath = "/rest")
public interface FriendsService {
	/**
	 * 查询好友验证消息
	 * @param myElsAccount
	 * @param myElsSubAccount
	 * @return
	 */
	@GET
	@Path("/findMyFriendsRequestMsg/{myElsAccount}/{myElsSubAccount}")
	public Response findMyFriendsRequestMsg(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount);
	/**
	 * 查询加友验证消息
	 * @param friendsRequestMsg
	 * @return
	 */
	@POST
	@Path("/findMyFriendVerify")
	public Response findMyFriendVerify(FriendsRequestMsgVO friendsRequestMsg);

	/**
	 * 发送好友请求
	 * @param friendsRequestMsg
	 */
	@POST
	@Path("/sendFriendsRequestMsg")
	public Response sendFriendsRequestMsg(FriendsRequestMsgVO friendsRequestMsg);
	
	/**
	 * 由于先判断登录人是否有未处理的好友请求验证的消息，合计为1时，才操作
	 * 同意请求后添加好友、添加一类好友分组、更新好友请求消息的处理状态、接受请求账号回复一条消息两边相互为好友关系） 
	 * 先由接收好友验证的一方即接受请求的账号（myElsAccount）添加一类频道，然后更改好友请求消息状态，两边记录好友关系，然后 回复一条消息。
	 */
	@POST
	@Path("/agreeFriendsRequest")
	public Response agreeFriendsRequest(FriendsRequestMsgVO friendsRequestMsg);
	
	/**
	 * 拒绝好友请求
	 * @param friendsRequestMsg
	 * @return
	 */
	@POST
	@Path("/rejectFriendsRequest")
	public Response rejectFriendsRequest(FriendsRequestMsgVO friendsRequestMsg);

	/**
	 * 修改好友请求的处理状态
	 * @param friendsRequestMsg
	 * @return
	 */
	@POST
	@Path("/updateFriendsRequestMsgStatus")
	public Response updateFriendsRequestMsgStatus(FriendsRequestMsgVO friendsRequestMsg);
	
	/**此方法有添加好友分类需求时，才能用此方法。否则一般用findMyFriends替代
	 * 			先判断好友所在分类是否存在（限二类和三类分类），
	 * 				存在：更新好友的所在分类，然后返回好友列表-重新查询该分类下所有好友+分类id;
	 * 				不存在：前端弹出提示框-添加好友时不能添加好友分类，添加完成后登录人进入相应频道-编辑好友信息-选择好友分类-保存
	 * @return
	 */
	@GET
	@Path("/findMyFriends/{myElsAccount}/{myElsSubAccount}/{groupId}/{groupType}")
	public Response findMyFriends(	@PathParam("myElsAccount")		String myElsAccount,
									@PathParam("myElsSubAccount")	String myElsSubAccount,	
									@PathParam("groupId")			Integer groupId,
									@PathParam("groupType")			int groupType);	
	
	// Takes the same four path segments as findMyFriends under a separate path. A groupId or
	// groupType segment that is not a number fails conversion, which JAX-RS reports as 404 Not
	// Found before the method runs.
	@GET
	@Path("/findMyFriendsByGroup/{myElsAccount}/{myElsSubAccount}/{groupId}/{groupType}")
	public Response findMyFriendsByGroup(	@PathParam("myElsAccount")		String myElsAccount,
			@PathParam("myElsSubAccount")	String myElsSubAccount,	
			@PathParam("groupId")			Integer groupId,
			@PathParam("groupType")			int groupType);	
	/**
	 * 被测伙伴（或供应商）是否为我的好友
	 * @param friendsRelationship 好友关系
	 */
	public boolean isMyFriend(FriendsRelationshipVO friendsRelationship);
	
	 
	// Has no HTTP annotation, so it is a Java-only check. Callers pass the buyer company code
	// first and the supplier company code second.
	public boolean isCompanyFriend(String buyerCompanyCode,String supplierCompanyCode);
	
	
	/**
	 * 直接添加成为好友
	 */
	@POST
	@Path("/addFriendsRelationship")
	public Response addFriendsRelationship(FriendsRelationshipVO friendsRelationship);
	
	// Receives the relationship to remove as a JSON body; deleteMyFriends below handles a list of
	// relationships in one request.
	@POST
	@Path("/deleteMyFriend")
	public Response deleteMyFriend(FriendsRelationshipVO friendsRelationship);
	// Posts a whole FriendsRelationshipVO; the endpoint path, not the body type, separates an
	// update from an add or a delete.
	@POST
	@Path("/updateMyFriend")
	public Response updateMyFriend(FriendsRelationshipVO friendsRelationship);
	// Unlike its neighbours it takes a BusinessPartnerVO body rather than a friend relationship,
	// so clients must send that shape here.
	@POST
	@Path("/updateAccountValidityDate")
	public Response updateAccountValidityDate(BusinessPartnerVO businessPartner);
	/**
	 * 查询我的好友分类组信息
	 * myElsAccount 我的供应商id
	 * groupClass 分类级别
	 * @return
	 */
	@GET
	@Path("/findMyFriendsGroup/{myElsAccount}/{myElsSubAccount}/{groupClass}")
	public Response findMyFriendsGroup(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount,@PathParam("groupClass")Integer groupClass);
	
	/**
	 * 查询我的好友分类组信息
	 * myElsAccount 我的供应商id
	 * toElsAccount 对方账号
	 * @return
	 */
	@GET
	@Path("/findMyElsGroup/{myElsAccount}/{myElsSubAccount}/{toElsAccount}/{groupClass}")
	public Response findMyElsGroup(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount,@PathParam("toElsAccount")String toElsAccount,@PathParam("groupClass")Integer groupClass);
	
	
	/**
	 * 查询我的二类好友分类组信息，查看供应商所在组不属于第二类
	 */
	@GET
	@Path("/findMyFriendsGroupBbyGroupA/{myElsAccount}/{myElsSubAccount}/{groupIdA}")
	public Response findMyFriendsGroupBbyGroupA(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount,@PathParam("groupIdA")Integer groupIdA);
	
	/**
	 * 查询我的所有好友分类组信息
	 * @param myElsAccount
	 * @param myElsSubAccount
	 * @return
	 */
	@GET
	@Path("/findMyFriendsGroup/{myElsAccount}/{myElsSubAccount}")
	public Response findMyFriendsGroup(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount);
	
	// Creates a friend group from the posted FriendsGroupVO; the findMyFriendsGroup endpoints list
	// groups by account and level.
	@POST
	@Path("/addFriendsGroup")
	public Response addFriendsGroup(FriendsGroupVO friendsGroup);
	
	// Removal is sent as a POST carrying the FriendsGroupVO; no endpoint in this interface uses
	// HTTP DELETE.
	@POST
	@Path("/delFriendsGroup")
	public Response delFriendsGroup(FriendsGroupVO friendsGroup);
	
	/**
	 * 查询好友请求通知
	 * myElsAccount 我的供应商id
	 * myElsSubAccount 我的供应商子账号 
	 * @return
	 */
	@GET
	@Path("/findMyFriendsRequestNotice/{myElsAccount}/{myElsSubAccount}")
	public Response findMyFriendsRequestNotice(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount);
	
	// Shares its two path segments with findMyFriendsRequestNotice. As a GET it carries no body,
	// so only the account and sub-account in the URI identify the notices to delete.
	@GET
	@Path("/deleteFriendsRequestNotice/{myElsAccount}/{myElsSubAccount}")
	public Response deleteFriendsRequestNotice(@PathParam("myElsAccount")String myElsAccount,@PathParam("myElsSubAccount")String myElsSubAccount);
	
	/**
	 * 查询我的好友及所属组
	 */
	@POST
	@Path("/findMyFriendsAndGroups")
	public PageListVO findMyFriendsAndGroups(FriendsRelationshipVO friendsRelationship);
	// Returns PageListVO directly instead of Response. JAX-RS writes it as the JSON entity with
	// status 200, or sends 204 No Content if the implementation returns null.
	@POST
	@Path("/friendsListManages")
	public PageListVO friendsListManages(FriendsListManagesVO friendsListManages);
	// Accepts the same FriendsListManagesVO filter as friendsListManages, so one query object can
	// drive both the list and its export.
	@POST
	@Path("/exportAsExcel")
	public Response exportAsExcel(FriendsListManagesVO friendsListManages);
	
	// All three segments are required by the template; a request without friendElsAccount does not
	// match this path at all.
	@GET
	@Path("/findMyFriendByFridendAccount/{myElsAccount}/{myElsSubAccount}/{friendElsAccount}")
	public Response findMyFriendByFridendAccount(@PathParam("myElsAccount") String myElsAccount,@PathParam("myElsSubAccount") String myElsSubAccount, @PathParam("friendElsAccount") String friendElsAccount);
	
	/**
         *       删除我的好友（可多选）
	 * @param friendsRelationships
	 * @return
	 */
	@POST
	@Path("/deleteMyFriends")
	public Response deleteMyFriends(List<FriendsRelationshipVO> friendsRelationships);	
	/**
	 * 按好友类型取所有符合的供应商和给客户
	 * @param friendsRelationship 好友
	 * @return
	 */
	@POST
	@Path("/findMyFriendsByType")
	public Response findMyFriendsByType(FriendsRelationshipVO friendsRelationship);
	/**
	 * 按好友类型取所有符合的供应商和给客户
	 * @param friendsRelationship 好友
	 * @return
	 */
	@POST
	@Path("/findMyFriendsByTypeAll")
	public Response findMyFriendsByTypeAll(FriendsRelationshipVO friendsRelationship);
	/**
	 * 按好友类型取所有符合的供应商和给客户
	 * @param friendsRelationship 好友
	 * @return
	 */
	@POST
	@Path("/findMyFriendsByTypeTCL")
	public Response findMyFriendsByTypeTCL(FriendsRelationshipVO friendsRelationship);
	/**
	 * 按好友类型取所有符合的下级子商
	 * 
	 * @param friendsRelationship 下级子商
	 * @return
	 */
	@POST
	@Path("/findMyFriendsByTypeSub")
	public Response findMyFriendsByTypeSub(FriendsRelationshipVO friendsRelationship);
	/**
	 * 按条件取所有符合的好友
	 * @param option 查询条件
	 * @return
	 */
	@POST
	@Path("/findMyFriendsByOption")
	public Response findMyFriendsByOption(Map<String, String> option);
	
	// Combines a JSON array body, bound to the list, with msgArea taken from the URI. JAX-RS
	// allows only one unannotated body parameter, so msgArea has to be a path parameter.
	@POST
	@Path("/sendMessageFriends/{msgArea}")
	public Response sendMessageFriends(List<FriendsRelationshipVO> friendsRelationships,@PathParam("msgArea") String msgArea);
	
	// Takes the same list body as sendMessageFriends, but no msgArea segment is passed in.
	@POST
	@Path("/sendMessageFriends1")
	public Response sendMessageFriends1(List<FriendsRelationshipVO> friendsRelationships);
	/**
	 * 查询好友是否在线
	 * @param elsCode
	 * @return
	 */
	public String isFriendOnline(String elsCode);
	
	/**
	 * 查询公司与好友在指定时间段内最多的订单
	 * @param elsAccount
	 * @param elsSubAccount
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET
	@Path("/myFriendsMostOrders/{elsAccount}/{elsSubAccount}/{startDate}/{endDate}")
	public Response myFriendsMostOrders(@PathParam("elsAccount")String elsAccount, @PathParam("elsSubAccount")String elsSubAccount, @PathParam("startDate") String startDate, @PathParam("endDate") String endDate);
	
	/**
	 * 添加和编辑好友页面获取所有好友信息
	 * @param friendsRelationship
	 * @return
	 */
	@POST
	@Path("/findMyFriendsByPage")
	public Response findMyFriendsByPage(FriendsRelationshipVO friendsRelationship);
	
	// Takes a FriendsRelationshipVO body like findMyFriendsByPage; at this level the two differ
	// only in their path.
	@POST
	@Path("/findMyAllFriends")
	public Response findMyAllFriends(FriendsRelationshipVO friendsRelationship);
	
	// Unlike the other friend queries here, it takes a FriendsGroupVO body.
	@POST
	@Path("/findFriendFirstType")
	public Response findFriendFirstType(FriendsGroupVO friendsGroup);
	
	
	/**
	 * @description 分类查询供应商
	 * @param friendsRelationship
	 * @return
	 */
	@POST
	@Path("/findMyFriendList")
	@ApiOperation(value = "分类查询供应商", httpMethod = "POST")
	public Response findMyFriendList(FriendsRelationshipVO friendsRelationship);
	
	
	/**
	 * 查询登录记录
	 * @param loginRecordVO
	 * @return
	 */
	@POST
	@Path("/findloginRecord")
	public PageListVO findloginRecord(LoginRecordVO loginRecordVO);
	
	/**
	 * 客户专有添加任务的接口,主要是查询已认证的伙伴
	 */
	@GET
	@Path("/findMyFriendsForSzy/{myElsAccount}/{myElsSubAccount}/{groupId}/{groupType}")
	public Response findMyFriendsForSzy(	@PathParam("myElsAccount")		String myElsAccount,
			@PathParam("myElsSubAccount")	String myElsSubAccount,	
			@PathParam("groupId")			Integer groupId,
			@PathParam("groupType")			int groupType);	
	
	/**
	 * 查询所有的企业账号
	 * @param friendsRelationshipVO
	 * @return
	 */
	@POST
	@Path("/selectFriendsEnterpriseVO")
	public Response selectFriendsEnterpriseVO(FriendsRelationshipVO friendsRelationshipVO);
	
	/**
	 * 查询所有的伙伴账号
	 * @param friendsRelationshipVO
	 * @return
	 */
	@POST
	@Path("/selectFriendsSubVOs")
	public Response selectFriendsSubVOs(FriendsRelationshipVO friendsRelationshipVO);

	
	// Each @PathParam name must match its template variable exactly, case included. The
	// capitalised MyElsAccount, MyElsSubAccount and MyRole names must stay in step with the @Path
	// string.
	@GET
	@Path("/findMyFriendSubAccountList/{MyElsAccount}/{MyElsSubAccount}/{MyRole}/{friendElsAccount}")
	public Response findMyFriendSubAccountList(@PathParam("MyElsAccount")String MyElsAccount,@PathParam("MyElsSubAccount")String MyElsSubAccount,@PathParam("MyRole")String MyRole,@PathParam("friendElsAccount")String friendElsAccount);

	// Has no HTTP annotation, so it is Java-only. Because Java is case-sensitive, isMyfriend is a
	// separate method from isMyFriend above. It takes plain account strings and declares a checked
	// Exception that callers must handle or rethrow.
	public boolean isMyfriend(String myElsAccount,String elsSubAccount,String toElsAccount) throws Exception;
	
	
}
