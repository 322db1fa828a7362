/*
 * Supplies the workflow engine with individual users as assignee choices. queryEntities pages the
 * users of the logged-in account, read from the session held by ContextFilter, and shows each user
 * by id and name. getUsers passes the chosen entity id straight through as the single assignee.
 */
package com.selbelor.uflo.impl;

import com.baomidou.mybatisplus.mapper.Condition;
import com.bstek.uflo.env.Context;
import com.bstek.uflo.model.ProcessInstance;
import com.bstek.uflo.process.assign.Entity;
import com.bstek.uflo.process.assign.PageQuery;
import com.selbelor.dao.UfloUserMapper;
import com.selbelor.uflo.UserAssigneeService;
import com.selbelor.uflo.model.UfloUser;
import com.selbelor.web.filter.ContextFilter;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@SuppressWarnings("all")
@Component
public class UserAssigneeServiceImpl implements UserAssigneeService, ApplicationContextAware {
  
  @Autowired
  private UfloUserMapper  ufloUserMapper;
  
  @Override
  public boolean isTree() {
    return false;
  }
  
  @Override
  public String getName() {
    return "指定审批人";
  }
  
  @Override
  public void queryEntities(PageQuery<Entity> pageQuery, String parentId) {
    List<Entity> result = new ArrayList<Entity>();
    String elsAccount = (String) ContextFilter.context.get().getSession().getAttribute("elsAccount");//获取当前登录的elsAccount
    
    Condition wrapper = Condition.create();
    wrapper.where("elsAccount={0}", elsAccount);
    // Must stay right before selectList, since PageHelper pages only the next query on this
    // thread; PageInfo then reads the total from the returned list.
    PageHelper.startPage(pageQuery.getPageIndex(), pageQuery.getPageSize());
    
    List<UfloUser> listUser = ufloUserMapper.selectList(wrapper);
    PageInfo<UfloUser> pageInfo = new PageInfo<UfloUser>(listUser);
    if (listUser != null && !listUser.isEmpty()) {
      for (UfloUser user : listUser) {
        Entity entity = new Entity(user.getId(), user.getName());//将要展示给用户的实体集放置在一个列表中。
        result.add(entity);
      }
      // Set only for a non-empty page; with no rows, the record count on pageQuery is left
      // untouched.
      pageQuery.setRecordCount((int) pageInfo.getTotal());
    }
    pageQuery.setResult(result);
  }
  
  @Override
  public Collection<String> getUsers(String entityId, Context context, ProcessInstance processInstance) {
    List<String> users = new ArrayList<String>();
    // There is no lookup or format check: the id, null included, becomes the one assignee. It must
    // therefore already be in the form other code expects, such as elsAccount_elsSubAccount for
    // the mail listener.
    users.add(entityId);
    return users;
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
