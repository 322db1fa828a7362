package com.selbelor.service;

import com.selbelor.vo.ElsFileAllocationVO;
import com.selbelor.vo.ElsFileCenterHisVO;
import com.selbelor.vo.ElsFileCenterVO;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/ElsFileCenterService")
// 返回数据类型
@Produces({MediaType.APPLICATION_JSON})
public interface ElsFileCenterService {

    /**
     * 通过单号查询附件
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/findFileList")
    Response findFileList(ElsFileCenterVO elsFileCenterVO);

    /**
     * 通过单号查询修改历史
     * @param elsFileCenterHisVO
     * @return
     */
    @POST
    @Path("/findFileHisList")
    Response findFileHisList(ElsFileCenterHisVO elsFileCenterHisVO);

    /**
     * 根据现场分配获取单号所有附件
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/aotuLoadFile2Item")
    Response aotuLoadFile2Item(ElsFileAllocationVO elsFileAllocationVO);

    /**
     * 保存文件信息至中心及历史
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/saveFile2Center")
    Response saveFile2Center(ElsFileCenterVO elsFileCenterVO);

    /**
     * 删除附件
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/deleteFile4Center")
    Response deleteFile4Center(ElsFileCenterVO elsFileCenterVO);

    /**
     * 更新附件版本号
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/updateFileVersion")
    Response updateFileVersion(ElsFileCenterVO elsFileCenterVO);

    /**
     * 更新上传状态
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/updateFileUploadStatus")
    Response updateFileUploadStatus(ElsFileCenterVO elsFileCenterVO);

    /**
     * 文件版本回退
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/fileVersionRollback")
    Response fileVersionRollback(ElsFileCenterVO elsFileCenterVO);

    /**
     * 保存文件清单分配
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/saveFileAllocation")
    Response saveFileAllocation(ElsFileAllocationVO elsFileAllocationVO);
    /**
     * 通过单号查询附件
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/findFileListAllocation")
    Response findFileListAllocation(ElsFileAllocationVO elsFileAllocationVO);

    /**
     * 通过单号查询附件历史
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/findFileListAllocationHis")
    Response findFileListAllocationHis(ElsFileAllocationVO elsFileAllocationVO);


    /**
     * 删除附件
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/deleteFileAllocation")
    Response deleteFileAllocation(ElsFileAllocationVO elsFileAllocationVO);

    /**
     * 修改
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/updateFileAllocation")
    Response updateFileAllocation(ElsFileAllocationVO elsFileAllocationVO);

    /**
     * 按单号和版本查询文件
     * @param elsFileCenterHisVO
     * @return
     */
    @POST
    @Path("/findFileByNumberAndVersion")
    Response findFileByNumberAndVersion(ElsFileCenterHisVO elsFileCenterHisVO);

    /**
     * 检查并获取数据
     * @param elsFileAllocationVO
     * @return
     */
    @POST
    @Path("/checkAndGetData")
    Response checkAndGetData(ElsFileAllocationVO elsFileAllocationVO);

    /**
     * 更新文件
     * @param elsFileCenterVO
     * @return
     */
    @POST
    @Path("/updateFile")
    Response updateFile(ElsFileCenterVO elsFileCenterVO);
}
