package com.selbelor.common;

import java.util.List;

/**
 * Dao参考类
 * 
 * @param <T> 记录类型
 */
public interface BaseMapper<T> {

    
    /**
     * 添加新记录
     * @param entity 要插入的记录
     */
    void insert(T entity);
    
    /**
     * 添加新记录
     * @param entity 要插入的记录
     */
    void replace(T entity);

    /**
     * 批量添加记录
     * @param records 批量的记录
     */
    void insertBatch(List<T> records);

    /**
     * 更新记录
     * 
     * @param entity 需要更新的记录
     */
    void update(T entity);
    
    /**
     * 更新非空记录
     * 
     * @param entity 需要更新的记录
     */
    void updateSelective(T entity);
    
    /**
     * 删除记录
     * @param entity 需要删除的记录
     */
    void delete(T entity);
    
    /**
     * 批量删除记录
     * @param entity 需要删除的记录
     */
    void deleteBatch(T entity);
    
    /**
     * 读取记录
     * 
     * @param entity 参数
     * @return 结果
     */
    T read(T entity);

    /**
     * 查询记录
     * 
     * @param entity 参数
     * @return 结果
     */
    List<T> list(T entity);
    
    /**
     * 查询记录数
     *
     * @param entity 参数
     * @return 结果
     */
    int count(T entity);

}
