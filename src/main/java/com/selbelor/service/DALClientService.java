package com.selbelor.service;

import com.selbelor.common.BaseVO;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/DALClientService")
@Produces({ "application/json" })
public interface DALClientService {

    /**
     * 获取 MyBatis的Mapper，方法内部自己决策是用本地的 还是 远程调用
     * 
     * @param db
     *            数据库 名称
     * @param mapperClass
     *            Mybatis Mapper类
     * @return 返回结果
     * @throws Exception
     */
    public <T> T getMapper(String db, Class<T> mapperClass) throws Exception;

    public <T> T getMapper(Class<T> mapperClass) throws Exception;

    // Takes a URL where the first overload takes a database name, plus a BaseVO.
    public <T> T getMapper(String url, Class<T> mapperClass, BaseVO baseVO) throws Exception;

    // This is the only mapper getter that declares no checked exception.
    public <T> T getLocalMapper(Class<T> mapperClass);

    public <T> T getRemoteMapper(String db, Class<T> mapperClass) throws Exception;

    /**
     * 开启事物
     * 
     * @param db
     *            数据库名称
     * @throws Exception
     */
    public void startTransaction(String db) throws Exception;

    /**
     * 回滚事物
     * 
     * @param db
     *            数据库名称
     */
    public void rollbackTransaction(String db);


}
