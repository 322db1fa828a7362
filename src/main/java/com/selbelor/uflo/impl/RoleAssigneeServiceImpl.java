/*
 * Supplies the workflow engine with approval roles as assignee choices. queryEntities pages the
 * roles of the logged-in account for selection, and getUsers turns a chosen entity id into
 * concrete assignees, each as elsAccount_elsSubAccount, the form EmailNoticeTaskListener splits on
 * "_". Both methods depend on a login account: queryEntities reads it from the session held by
 * ContextFilter, and getUsers gets it from the base service.
 */
package com.selbelor.uflo.impl;

import com.alibaba.druid.util.StringUtils;
import com.baomidou.mybatisplus.mapper.Condition;
import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.assign.Entity;
import com.bstek.uflo.process.assign.PageQuery;
import com.selbelor.dao.SubAccountRoleMapper;
import com.selbelor.dao.UfloRoleMapper;
import com.selbelor.service.impl.BaseServiceImpl;
import com.selbelor.uflo.RoleAssigneeService;
import com.selbelor.uflo.model.UfloRole;
import com.selbelor.vo.SubAccountRoleVO;
import com.selbelor.vo.SubAccountVO;
import com.selbelor.web.filter.ContextFilter;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@SuppressWarnings("all")
@Component
public class RoleAssigneeServiceImpl extends BaseServiceImpl implements RoleAssigneeService, ApplicationContextAware {
  
  @Autowired
  private UfloRoleMapper  ufloRoleMapper;
  
  @Autowired
  private SubAccountRoleMapper subAccountRoleMapper;
  
  @Override
  public boolean isTree() {
    return false;
  }
  
  @Override
  public String getName() {
    return "指定审批角色";
  }
  
  @Override
  public void queryEntities(PageQuery<Entity> pageQuery, String parentId) {
    List<Entity> result = new ArrayList<Entity>();
    String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");//获取当前登录的elsAccount
    
    Condition wrapper = Condition.create();
    wrapper.where("elsAccount={0}", elsAccount);
    // startPage must come right before selectList: PageHelper pages only the next query run on
    // this thread, and the list it returns carries the total that PageInfo reads.
    PageHelper.startPage(pageQuery.getPageIndex(), pageQuery.getPageSize());
    
    PageInfo<UfloRole> pageInfo = new PageInfo<UfloRole>(ufloRoleMapper.selectList(wrapper));
    if (pageInfo.getList() != null && !pageInfo.getList().isEmpty()) {
      for (UfloRole role : pageInfo.getList()) {
        Entity entity = new Entity(role.getId(), role.getName());//将要展示给用户的实体集放置在一个列表中。
        result.add(entity);
      }
      // The record count is set only when the page has rows, so an empty page leaves any earlier
      // count on pageQuery unchanged.
      pageQuery.setRecordCount((int) pageInfo.getTotal());
    }
    pageQuery.setResult(result);
  }
  
  @Override
  public Collection<String> getUsers(String entityId, Context context, ProcessInstance processInstance) {
    List<String> roles = new ArrayList<String>();
    
    // entityId needs at least one underscore, and its second segment is taken as the role code,
    // e.g. "r_MGR" gives MGR and "a_b_c" gives b. Null, empty or underscore-free ids return an
    // empty list.
    if (!StringUtils.isEmpty(entityId) && entityId.split("_").length>1) {
      SubAccountVO roleVO = new SubAccountVO();
      roleVO.setElsAccount(getLoginElsAccount());
      roleVO.setRoleCode(entityId.split("_")[1]);
      List<SubAccountRoleVO> list = subAccountRoleMapper.getSubAccountRoleByAccount(roleVO);
      // distinct compares the SubAccountRoleVO objects before mapping, so it removes repeats only
      // as far as their equals allows.
      roles = list.parallelStream().distinct().map(o -> o.getElsAccount()+"_"+o.getElsSubAccount()).collect(Collectors.toList());
      return roles;
    }

    return roles;
  }
  
  @Override
  public boolean disable() {
    return false;
  }
  
  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    System.out.println("");
  }
  
}
