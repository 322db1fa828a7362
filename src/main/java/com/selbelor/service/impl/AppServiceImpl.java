/*
 * Manages menu apps, the links between an app code and a group code, and the forward routes of
 * apps, through three mappers. Each method returns a JAX-RS response, usually with a PageListVO
 * body that carries either rows and a total, or a message and a status code. Queries pair a list
 * call with a count call on the same criteria. Adding or removing a second menu writes a relation
 * row under account "100000" and a route row in one transaction. The route's forward URL comes
 * from the enquiry_route key in sysconfig.properties. Deleting apps is refused while any route or
 * relation still refers to them.
 */
package com.selbelor.service.impl;

import com.selbelor.common.SysProperties;
import com.selbelor.dao.AppMapper;
import com.selbelor.dao.AppRouteMapper;
import com.selbelor.dao.ElsAppRelationMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.AppService;
import com.selbelor.vo.AppRouteVO;
import com.selbelor.vo.AppVO;
import com.selbelor.vo.ElsAppRelationVO;
import com.selbelor.vo.PageListVO;

import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class AppServiceImpl extends BaseServiceImpl implements AppService{

    @Autowired
    private AppMapper appMapper;

    @Autowired
    private AppRouteMapper appRouteMapper;

    /**
     * Each relation row this class builds uses ELS account "100000" together with an app code and
     * a group code.
     */
    @Autowired
    private ElsAppRelationMapper elsAppRelationMapper;

    /**
     * 查询所有的一级菜单
     *
     * @param record
     * @return
     */
    @Override
    public Response queryAllApp(AppVO record) {

        List<AppVO> lstApp = appMapper.list(record);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(lstApp);
        // The total is a separate count over the same record, not the size of lstApp, so it can
        // differ from the number of rows returned.
        pageListVO.setTotal(appMapper.count(record));
        return Response.ok(pageListVO).build();
    }

    /**
     * 新增二级菜单
     *
     * @param record
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response addSecondMenu(AppVO record) {
        // The URL is read from configuration on every call; a missing enquiry_route key gives
        // null, which the required-field check below rejects.
        Properties p = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String url = p.getProperty("enquiry_route");
        // Any existing relation for this group and app code ends the call with an error before
        // anything is written.
        int appCount = elsAppRelationMapper.secondMenuCount(record);
        if(appCount>0){
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"一级菜单编码："+record.getGroupCode()+"下已有二级菜单："+record.getAppCode());
        }
        if(record.getAppCode()==null||record.getGroupCode()==null||record.getAppId()==null||url==null){
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"新增行必输字段为空");
        }
        try {
            ElsAppRelationVO elsAppRelation = new ElsAppRelationVO();
            elsAppRelation.setElsAccount("100000");
            elsAppRelation.setAppCode(record.getAppCode());
            elsAppRelation.setGroupCode(record.getGroupCode());
            elsAppRelationMapper.insert(elsAppRelation);
            AppRouteVO appRoute = new AppRouteVO();
            appRoute.setAppId(record.getAppId());
            appRoute.setForwardUrl(url);
            appRouteMapper.insertAppRoute(appRoute);
        } catch (Exception e) {
            // The exception is caught and the method returns normally, so the proxy would
            // otherwise commit; marking rollback-only undoes the relation insert when the route
            // insert fails after it.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"新增失败！");
        }
        PageListVO pageListVO = new PageListVO();
        pageListVO.setMessage("添加成功");
        pageListVO.setStatusCode("200");
        return Response.ok(pageListVO).build();
    }

    /**
     * 删除二级菜单
     *
     * @param app
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response removeSecondMenu(AppVO app) {
        // This is the same configuration lookup as when adding; the route passed for removal
        // carries the appId and this URL.
        Properties p = SysProperties.INSTANCE.getProperties("sysconfig.properties");
        String url = p.getProperty("enquiry_route");
        int removeStatus = 0;
        // A null request is rejected before any of its fields is read.
        if (app==null) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"需要删除行为空");
        }
        AppVO appVo = app;
        if (appVo.getAppCode() == null || appVo.getGroupCode() == null
                ||appVo.getAppId() == null||url==null) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"需要删除行必输字段为空");
        }
        try{
            ElsAppRelationVO elsAppRelation = new ElsAppRelationVO();
            elsAppRelation.setElsAccount("100000");
            elsAppRelation.setAppCode(app.getAppCode());
            elsAppRelation.setGroupCode(app.getGroupCode());
            elsAppRelationMapper.deleteBatch(elsAppRelation);
            AppRouteVO appRoute = new AppRouteVO();
            appRoute.setAppId(app.getAppId());
            appRoute.setForwardUrl(url);
            appRouteMapper.removeOneAppRoute(appRoute);
        } catch (Exception e) {
            // As when adding, the swallowed exception would otherwise let the proxy commit a
            // partial delete.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"新增失败！");
        }
        PageListVO pageListVO = new PageListVO();
        pageListVO.setMessage("删除成功");
        pageListVO.setStatusCode("200");
        pageListVO.setFbk1(removeStatus+"");
        return Response.ok(pageListVO).build();
    }

    /**
     * 根据一级菜单编码查询所有尚未添加到菜单组下的应用
     *
     * @param record
     * @return
     */
    @Override
    public Response queryApp(AppVO record) {
        List<AppVO> lstApp = appMapper.queryApp(record);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(lstApp);
        pageListVO.setTotal(appMapper.queryAppByNumberCount(record));
        return Response.ok(pageListVO).build();
    }

    /**
     * 新增菜单路由
     *
     * @param record
     * @return
     */
    @Override
    public Response addApp(AppVO record) {
        AppVO app = new AppVO();
        app.setAppCode(record.getAppCode());
        // The probe AppVO has only appCode set, so any existing app with the same code blocks the
        // insert, whatever its other fields.
        int appCount = appMapper.count(app);
        if(appCount>0){
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"二级菜单编码："+record.getAppCode()+"不能重复，请修改后重新保存！");
        }
        record.setCreateUser(getCreateUser());
        record.setCreateDate(getCreateDate());
        // insertElsApp returns the affected row count, and only exactly 1 counts as success. Both
        // outcomes go out as HTTP 200, with the result in statusCode "200" or "400".
        int addStatus = appMapper.insertElsApp(record);
        PageListVO pageListVO = new PageListVO();
        if (addStatus == 1) {
            pageListVO.setMessage("添加成功");
            pageListVO.setStatusCode("200");
        } else {
            pageListVO.setMessage("添加失败");
            pageListVO.setStatusCode("400");
        }
        return Response.ok(pageListVO).build();
    }

    /**
     * 删除菜单路由
     *
     * @param appLst
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Response removeApp(List<AppVO> appLst) {
        int removeStatus = 0;
        // A null or empty list is rejected before the loop.
        if (appLst == null || appLst.size() == 0) {
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"需要删除行为空");
        }
        for (AppVO app : appLst) {
            AppRouteVO appRouteVo = new AppRouteVO();
            appRouteVo.setAppId(app.getAppId());
            int routCount  = appRouteMapper.count(appRouteVo);
            ElsAppRelationVO elsAppRelationVo = new ElsAppRelationVO();
            elsAppRelationVo.setElsAccount("100000");
            elsAppRelationVo.setAppCode(app.getAppCode());
            int relationCount = elsAppRelationMapper.count(elsAppRelationVo);
            // Any route for the appId, or any relation for the app code under account "100000",
            // blocks the delete. Rollback-only also undoes earlier deletions in this call.
            // Example: for [A, B] where A is free and B has one route, A's removeApp runs, then
            // B's count is 1 and A's delete is rolled back.
            if(routCount+relationCount>0){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(),"二级菜单编码："+app.getAppCode()+
                        "二级菜单名称："+app.getAppName()+"与一级菜单存在关系，不能删除！");
            }
            appMapper.removeApp(app.getAppId());
        }
        PageListVO pageListVO = new PageListVO();
        pageListVO.setMessage("删除成功");
        pageListVO.setStatusCode("200");
        pageListVO.setFbk1(removeStatus+"");
        return Response.ok(pageListVO).build();
    }

    /**
     * 根据appId查询二级菜单相关信息
     *
     * @param appId
     * @return
     */
    @Override
    public Response queryAppByAppId(Integer appId) {
        AppVO appVO = appMapper.queryAppByAppId(appId);
        return getOkResponse(appVO);
    }

    @Override
    public Response updateApp(AppVO record) {
        // An affected row count of zero or less reports status "-100" and a positive count reports
        // "200", always inside an HTTP 200 response.
        int updateStatus = appMapper.updateApp(record);
        PageListVO pageListVO = new PageListVO();
        if (updateStatus <=0) {
            pageListVO.setMessage("修改失败");
            pageListVO.setStatusCode("-100");
        } else {
            pageListVO.setMessage("修改成功");
            pageListVO.setStatusCode("200");
        }
        return  Response.ok(pageListVO).build();
    }

    /**
     * 根据一级菜单编码查询所有尚未添加到菜单组下的应用
     *
     * @param record 查询的应用条件
     * @return
     */
    @Override
    public Response queryNoRouteApp(AppVO record) {
        // This follows the same list-plus-count pattern as the other queries, using the no-route
        // variants with the same record.
        List<AppVO> appVoList = appMapper.queryNoRouteApp(record);
        PageListVO pageListVO = new PageListVO();
        pageListVO.setRows(appVoList);
        pageListVO.setTotal(appMapper.queryNoRouteAppCount(record));
        return Response.ok(pageListVO).build();
    }

    /**
     * 给一级菜单添加二级路由
     *
     * @param appVos 二级菜单集合
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Response addRouteApp(List<AppVO> appVos) {
        // 取第一个元素的编码作为所有路由的转发地址
        String forwardUrl = appVos.get(0).getAppCode();
        // Every inserted route shares one forwardUrl. An empty appVos already fails at get(0)
        // before any insert. A mapper exception propagates, so rollbackFor removes the routes
        // inserted for earlier elements.
        for (AppVO appVO : appVos) {
            AppRouteVO appRouteVO = new AppRouteVO();
            appRouteVO.setAppId(appVO.getAppId());
            appRouteVO.setForwardUrl(forwardUrl);
            appRouteMapper.insertAppRoute(appRouteVO);
        }
        return getOkResponse();
    }
}
