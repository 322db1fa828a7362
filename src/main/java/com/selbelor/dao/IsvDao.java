/*
 * Write and read operations for IsvVo data. Each method takes one IsvVo; selectIsv answers with a
 * SubAccountVO, changeIsv answers with an IsvVo, and the rest return nothing.
 */
package com.selbelor.dao;

import com.selbelor.vo.IsvVo;
import com.selbelor.vo.SubAccountVO;

/**
 * ISV接口
 **/
public interface IsvDao {

	void insertIsvOpen(IsvVo isv);

	void insertIsvCompany(IsvVo isv);

	void updateIsvOpen(IsvVo isv);

	void deleteIsvOpen(IsvVo isv);

	SubAccountVO selectIsv(IsvVo isv);

	void renewIsv(IsvVo isv);

	IsvVo changeIsv(IsvVo isv);

	void updateChange(IsvVo isv);

	void insertIsvUser(IsvVo isv);

	void deleteIsvUser(IsvVo isv);

}
