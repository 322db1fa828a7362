/*
 * MyBatis mapper for formula invocation settings, whose rows are keyed by account, business
 * module, type code and an Integer executeOrder.
 */
package com.selbelor.dao;

import com.selbelor.vo.ElsFormulaInvokeConfigVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ElsFormulaInvokeConfigMapper {

    /**
     * @param elsAccount
     * @param businessModule
     * @param typeCode
     * @param executeOrder
     * @Description  根据主键刪除
     * @return
     */
    int deleteByPrimaryKey(@Param("elsAccount") String elsAccount ,
            @Param("businessModule") String businessModule ,
            @Param("typeCode") String typeCode ,
            @Param("executeOrder") Integer executeOrder);

    /**
     * 批量新增或替换数据
     * @param formulaInvokeConfigVOList
     * @return
     */
    int batchReplace(List<ElsFormulaInvokeConfigVO> formulaInvokeConfigVOList);

    /**
     * Returns the same value type that batchReplace writes, so a list read here can be edited and
     * passed back to it.
     */
    List<ElsFormulaInvokeConfigVO> findList(ElsFormulaInvokeConfigVO formulaInvokeConfigVO);
}
