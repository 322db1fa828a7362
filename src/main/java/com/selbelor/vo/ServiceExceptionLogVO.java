package com.selbelor.vo;

import com.selbelor.common.BaseVO;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Holds one logged service failure entirely as text. Unknown JSON properties are ignored on read.
 */
@XmlRootElement(name = "ServiceExceptionLogVO")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceExceptionLogVO extends BaseVO {
    
    /**
     * Instance variable <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance variable <code>target</code>
     */
    private String target;
    
    /**
     * Instance variable <code>method</code>
     */
    private String method;
    
    /**
     * Instance variable <code>exception</code>
     */
    private String exception;
    
    /**
     * Instance variable <code>args</code>
     */
    private String args;
    
    /**
     * Instance variable <code>logtime</code>
     */
    private String logtime;
    
    /**
     * Instance variable <code>fbk1</code>
     */
    private String fbk1;
    
    /**
     * Instance variable <code>fbk2</code>
     */
    private String fbk2;
    
    /**
     * Instance variable <code>fbk3</code>
     */
    private String fbk3;
    
    /**
     * Instance variable <code>fbk4</code>
     */
    private String fbk4;
    
    /**
     * Instance variable <code>fbk5</code>
     */
    private String fbk5;
    
    /**
     * 
     * @return 返回 target
     */
    public String getTarget() {
        return target;
    }
    
    /**
     * @param target 设置 target
     */
    public void setTarget(String target) {
        this.target = target;
    }
    
    /**
     * 
     * @return 返回 method
     */
    public String getMethod() {
        return method;
    }
    
    /**
     * @param method 设置 method
     */
    public void setMethod(String method) {
        this.method = method;
    }
    
    /**
     * 
     * @return 返回 exception
     */
    public String getException() {
        // Kept as a String, not a Throwable, so it serializes as plain text. Any stack detail must
        // already be in the text when it is set.
        return exception;
    }
    
    /**
     * @param exception 设置 exception
     */
    public void setException(String exception) {
        this.exception = exception;
    }
    
    /**
     * 
     * @return 返回 args
     */
    public String getArgs() {
        // A single string. How several arguments are joined is left to whoever sets it.
        return args;
    }
    
    /**
     * @param args 设置 args
     */
    public void setArgs(String args) {
        this.args = args;
    }
    
    /**
     * 
     * @return 返回 logtime
     */
    public String getLogtime() {
        // Text only. No date format is checked here.
        return logtime;
    }
    
    /**
     * @param logtime 设置 logtime
     */
    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }
    
    /**
     * 
     * @return 返回 fbk1
     */
    public String getFbk1() {
        // fbk1 to fbk5 are free string fields with no use inside this class.
        return fbk1;
    }
    
    /**
     * @param fbk1 设置 fbk1
     */
    public void setFbk1(String fbk1) {
        this.fbk1 = fbk1;
    }
    
    /**
     * 
     * @return 返回 fbk2
     */
    public String getFbk2() {
        return fbk2;
    }
    
    /**
     * @param fbk2 设置 fbk2
     */
    public void setFbk2(String fbk2) {
        this.fbk2 = fbk2;
    }
    
    /**
     * 
     * @return 返回 fbk3
     */
    public String getFbk3() {
        return fbk3;
    }
    
    /**
     * @param fbk3 设置 fbk3
     */
    public void setFbk3(String fbk3) {
        this.fbk3 = fbk3;
    }
    
    /**
     * 
     * @return 返回 fbk4
     */
    public String getFbk4() {
        return fbk4;
    }
    
    /**
     * @param fbk4 设置 fbk4
     */
    public void setFbk4(String fbk4) {
        this.fbk4 = fbk4;
    }
    
    /**
     * 
     * @return 返回 fbk5
     */
    public String getFbk5() {
        return fbk5;
    }
    
    /**
     * @param fbk5 设置 fbk5
     */
    public void setFbk5(String fbk5) {
        this.fbk5 = fbk5;
    }
    
    /**
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Every field, including the full args and exception text, is quoted without truncation,
        // so the result can be long. Nulls print as 'null'.
        return new StringBuilder("ServiceExceptionLogVO{")
                .append("target='").append(target).append('\'')
                .append(", method='").append(method).append('\'')
                .append(", exception='").append(exception).append('\'')
                .append(", args='").append(args).append('\'')
                .append(", logtime='").append(logtime).append('\'')
                .append(", fbk1='").append(fbk1).append('\'')
                .append(", fbk2='").append(fbk2).append('\'')
                .append(", fbk3='").append(fbk3).append('\'')
                .append(", fbk4='").append(fbk4).append('\'')
                .append(", fbk5='").append(fbk5).append('\'')
                .append('}').toString();
    }
}
