/*
 * Holds a question raised inside a workflow and its answer. It records who asked (user and display
 * name) and what, who replied and with what, and the ids tied to the question and to the reply. It
 * is a plain bean, and any field may be null until set.
 */
package com.selbelor.uflo.model;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Uses the Jackson 1 (codehaus) ignoreUnknown, so only that mapper skips unknown JSON properties;
 * JAXB writes the object as an UfloQuestion element.
 */
@XmlRootElement(name = "UfloQuestion")
@JsonIgnoreProperties(ignoreUnknown = true)
public class UfloQuestion extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Numeric Long key here, unlike the String ids of UfloRole and AuditAuth.
	 */
	private Long id;

	/**
	 * 提问人
	 */
	private String quizUser;
	
	/**
	 * 提问人名字
	 */
	private String quizUsername;

	/**
	 * 回复人
	 */
	private String replyUser;

	/**
	 * 提问内容
	 */
	private String quizContent;

	/**
	 * 回复内容
	 */
	private String replyContent;

	/**
	 * 提问实例id
	 */
	private Long quizTaskId;

	/**
	 * 回复实例id
	 */
	private Long replyTaskId;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getQuizUser() {
		return quizUser;
	}

	public void setQuizUser(String quizUser) {
		this.quizUser = quizUser;
	}

	public String getReplyUser() {
		return replyUser;
	}

	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}

	public String getQuizContent() {
		return quizContent;
	}

	public void setQuizContent(String quizContent) {
		this.quizContent = quizContent;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public Long getQuizTaskId() {
		return quizTaskId;
	}

	public void setQuizTaskId(Long quizTaskId) {
		this.quizTaskId = quizTaskId;
	}

	public Long getReplyTaskId() {
		return replyTaskId;
	}

	public void setReplyTaskId(Long reolyTaskId) {
		this.replyTaskId = reolyTaskId;
	}

	public String getQuizUsername() {
		return quizUsername;
	}

	/**
	 * quizUsername is a separate display name; nothing here keeps it in step with quizUser.
	 */
	public void setQuizUsername(String quizUsername) {
		this.quizUsername = quizUsername;
	}

}
