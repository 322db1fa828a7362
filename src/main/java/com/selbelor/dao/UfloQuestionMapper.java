/*
 * MyBatis mapper for UfloQuestion records that extends BaseMapper with one lookup by reply task
 * id.
 */
package com.selbelor.dao;

import com.selbelor.common.BaseMapper;
import com.selbelor.uflo.model.UfloQuestion;

import org.apache.ibatis.annotations.Param;

public interface UfloQuestionMapper extends BaseMapper<UfloQuestion>{
	UfloQuestion findQuestionByReplyTaskId(@Param("replyTaskId")Long replyTaskId);
}
