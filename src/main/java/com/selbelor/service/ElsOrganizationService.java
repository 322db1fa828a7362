/*
 * Declares the JAX-RS REST contract for organization categories, organizations, the relations
 * between them and the assignment of organizations to subaccounts, with routes under
 * /ElsOrganizationService. Lookups by identifier are GET routes whose account, category,
 * organization or subaccount values come from URL segments. Create, query, update and delete
 * operations are POST routes that take a VO, or a list of VOs, as the request body. Most methods
 * return a Response whose status and JSON entity the implementing class builds, while checkExists,
 * getParentOrgCategoryId and getAssginOrgCate return plain values. getSubAccountOrg has no HTTP
 * annotation or @Path, so Java callers can use it but it is not a URL.
 */
package com.selbelor.service;

import com.selbelor.vo.ElsOrganizationCategoryVO;
import com.selbelor.vo.ElsOrganizationInfoVO;
import com.selbelor.vo.ElsOrganizationRelationVO;
import com.selbelor.vo.ElsSubaccountOrganizationInfoVO;

import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsOrganizationService")
@Produces({ MediaType.APPLICATION_JSON})
public interface ElsOrganizationService{


    /*
     * 根据子账号，获取子账号相关的组织机构信息
     */
    public Map<String, String> getSubAccountOrg(String elsAccount, String elsSubAccount);

    /**
     * 通过组织机构类别id查找父类别组织机构类别id
     * @param orgCategoryId
     * @return 父类别组织机构类别id列表
     */
    @GET
    @Path("/getParentOrgCategoryId/{orgCategoryId}")
    public  List<String> getParentOrgCategoryId(@PathParam("orgCategoryId") String orgCategoryId);

    // The three path segments bind by their @PathParam names to elsAccount, orgCategoryId and
    // orgId. The result is a plain boolean rather than a Response, so this method cannot set
    // status codes or headers itself.
    @GET
    @Path("/checkExists/{elsAccount}/{orgCategoryId}/{orgId}")
    public boolean checkExists(@PathParam("elsAccount") String elsAccount, @PathParam("orgCategoryId") String orgCategoryId, @PathParam("orgId") String orgId);

    // Takes only orgCategoryId from the path and returns a typed list of ElsOrganizationCategoryVO
    // for the JSON provider to serialize. The Response-returning methods differ because there the
    // implementation decides the body shape.
    @GET
    @Path("/getAssginOrgCate/{orgCategoryId}")
    public List<ElsOrganizationCategoryVO> getAssginOrgCate(@PathParam("orgCategoryId") String orgCategoryId);

    // Uses the same three segments, in the same order, as checkExists, so one set of identifiers
    // serves both routes. The implementation builds the Response itself, including its status and
    // entity.
    @GET
    @Path("/getOrganizationInfo/{elsAccount}/{orgCategoryId}/{orgId}")
    Response getOrganizationInfo(@PathParam("elsAccount") String elsAccount,
            @PathParam("orgCategoryId") String orgCategoryId, @PathParam("orgId") String orgId);

    // Only the elsAccount segment is taken, so the route gives no way to narrow the result below
    // the account.
    @GET
    @Path("/getOrganizationCategory/{elsAccount}")
    Response getOrganizationCategory(@PathParam("elsAccount") String elsAccount);

    // Path segments are the account and then the subaccount, the same order as the arguments of
    // getSubAccountOrg. This method is an HTTP route, while getSubAccountOrg can only be called
    // in-process.
    @GET
    @Path("/getSubAccountLogOrg/{elsAccount}/{elsSubAccount}")
    Response getSubAccountLogOrg(@PathParam("elsAccount") String elsAccount,
            @PathParam("elsSubAccount") String elsSubAccount);

    // The single unannotated parameter is the request entity, so the category VO arrives as the
    // POST body and not through the URL.
    @POST
    @Path("/updateRelation")
    Response updateRelation(ElsOrganizationCategoryVO vo);

    /**
     * 查询组织机构类别信息
     * @param vo
     * @return Response
     */
    @POST
    @Path("/queryOrganizationCategory")
    public Response queryOrganizationCategory(ElsOrganizationCategoryVO vo);

    /**
     * 查询上级组织机构类别信息
     * @param vo
     * @return Response
     */
    @POST
    @Path("/queryUpperOrganizationCategory")
    public Response queryUpperOrganizationCategory(ElsOrganizationCategoryVO vo);

    /**
     * 保存组织结构类别信息
     *
     * @param organizationCategoryList
     * @return
     */
    @POST
    @Path("/saveOrganizationCategory")
    public Response saveOrganizationCategory(List<ElsOrganizationCategoryVO> organizationCategoryList);

    // Takes a list in the body, so one request can remove several categories. Its parameter type
    // matches saveOrganizationCategory, so the same list shape works for both.
    @POST
    @Path("/delOrganizationCategory")
    public Response delOrganizationCategory(List<ElsOrganizationCategoryVO> organizationCategoryList);

    // queryOrganization, queryOrganizationInfo and findOrganizationInfo all take
    // ElsOrganizationInfoVO but are separate routes. A caller must pick the path explicitly.
    @POST
    @Path("/queryOrganization")
    public Response queryOrganization(ElsOrganizationInfoVO vo);

    /**
     * 查询组织机构信息
     * @param vo
     * @return Response
     */
    @POST
    @Path("/queryOrganizationInfo")
    public Response queryOrganizationInfo(ElsOrganizationInfoVO vo);

    /**
     * 添加组织机构
     * @param vo
     * @return
     */
    @POST
    @Path("/saveOrganizationInfo")
    public Response saveOrganizationInfo(List<ElsOrganizationInfoVO> vo);

    /**
     * 删除组织机构
     * @param vo
     * @return
     */
    @POST
    @Path("/delOrganizationInfo")
    public Response delOrganizationInfo(List<ElsOrganizationInfoVO> vo);

    /**
     *
     * 组织机构指派后查询列表
     * @param orgVo
     * @return Response
     */
    @POST
    @Path("/querySubaccountOrganizationInfo")
    public Response querySubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO orgVo);

    /**
     *
     * 根据子账号获取所拥有的组织机构
     * @param orgVo
     * @return Response
     */
    @POST
    @Path("/querySubaccountOrg")
    public Response querySubaccountOrg(ElsSubaccountOrganizationInfoVO orgVo);

    /**
     * 组织机构指派后保存
     * @param orgVo
     * @return
     */
    @POST
    @Path("/saveSubaccountOrganizationInfo")
    public Response saveSubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO orgVo);


    /**
     * 组织机构指派后修改
     * @param orgVo
     * @return
     */
    @POST
    @Path("/updateSubaccountOrganizationInfo")
    public Response updateSubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO orgVo);

    /**
     * 组织机构指派后删除
     * @param vo
     * @return
     */
    @POST
    @Path("/deleteSubaccountOrganizationInfo")
    public Response deleteSubaccountOrganizationInfo(ElsSubaccountOrganizationInfoVO vo);

    /**
     * 查询上级组织机构
     * @param vo
     * @return Response
     */
    @POST
    @Path("/findOrgAssignRelation")
    public Response findOrgAssignRelation(ElsOrganizationRelationVO vo);

    /**
     * 组织机构添加和修改
    * @param vo
     * @return
    */
    @POST
    @Path("/saveOrganizationRelation")
    public Response saveOrganizationRelation(List<ElsOrganizationRelationVO> vo);

    /**
     * 组织机构查询
    * @param vo
     * @return Response
    */
    @POST
    @Path("/findOrganizationInfo")
    public Response findOrganizationInfo(ElsOrganizationInfoVO vo);

    /**
     * 按部门查询组织机构
     * @param vo
     * @return
     */
    @POST
    @Path("/findOrganizationInfoByDept")
    public Response findOrganizationInfoByDept(ElsOrganizationInfoVO vo);

    /**
     * 组织机构删除
    * @param vo
     * @return
    */
    @POST
    @Path("/delOrganizationInfoAndRelation")
    public Response delOrganizationInfoAndRelation(ElsOrganizationInfoVO vo);

    /**
     * 获取子组织机构
    * @param vo
     * @return
    */
    @POST
    @Path("/findChildOrganizationInfo")
    public Response findChildOrganizationInfo(ElsOrganizationRelationVO vo);

    /**
     * 组织机构查询
     * @param vo
     * @return
     */
    @POST
    @Path("/getOrgInfo")
    public Response getOrgInfo(ElsOrganizationInfoVO vo) throws Exception;


    /**
     * 组织机构关系查询
     * @param vo
     * @return
     */
    @POST
    @Path("/findOrgRelation")
    public Response findOrgRelation(ElsOrganizationRelationVO vo);
}
