/*
 * At startup, collects every public method annotated with @Permission on service classes in the
 * configured packages and turns each annotation into a PermissionVO. The list is handed to the
 * resource service on a background thread, so startup does not wait for the sync. It then
 * registers the JCo destination data provider. A failure while scanning the packages aborts
 * initialization with a ServletException.
 */
package com.selbelor.web.servlet;

import com.selbelor.annotation.Permission;
import com.selbelor.common.MyDestinationDataProvider;
import com.selbelor.common.SysProperties;
import com.selbelor.service.ResourceService;
import com.selbelor.util.ClassUtil;
import com.selbelor.vo.PermissionVO;
import com.sap.conn.jco.ext.Environment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class InitServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    public void init(ServletConfig config) throws ServletException {
        // Throws if no Spring root context is attached to the servlet context, so the Spring
        // context must be started before this servlet.
        final WebApplicationContext springContext = WebApplicationContextUtils.getRequiredWebApplicationContext(config.getServletContext());
        try {
            Properties properties = SysProperties.INSTANCE.getSysProperties();

            String packages = properties.getProperty("operate.permission.package.name");
            if (StringUtils.isBlank(packages)) {
                packages = "com.selbelor.service";
            }
            List<PermissionVO> lstPermission = new ArrayList<>();

            // Package names are separated by semicolons, so "a.service;b.service" scans two
            // packages.
            String[] packageArr = packages.split(";");
            for (int i = 0; i < packageArr.length; i++) {
                List<Class> classList = ClassUtil.getClassesByPackageName(packageArr[i]);
                for (Class c : classList) {
                    // The check uses the fully qualified class name, so only classes whose names
                    // end in "Service" or "ServiceHis" are scanned.
                    if (c.getName().endsWith("Service") || c.getName().endsWith("ServiceHis")) {
                        // getMethods returns public methods including inherited ones, so an
                        // annotated superclass method is collected again for each matching
                        // subclass.
                        Method[] method = c.getMethods();
                        for (Method m : method) {
                            Permission permission = m.getAnnotation(Permission.class);
                            if (permission != null) {
                                PermissionVO PermissionVo = new PermissionVO();
                                PermissionVo.setAppCode(permission.appCode());
                                PermissionVo.setDescription(permission.description());
                                PermissionVo.setPrivilege(permission.privilege());
                                PermissionVo.setModule(permission.module());
                                lstPermission.add(PermissionVo);
                            }
                        }
                    }
                }
            }
            // The list is complete before the thread starts, and this method does not change it
            // afterwards. Errors in the sync go to the servlet context log and do not fail
            // startup.
            Thread th=new Thread(new Runnable(){
                @Override
                public void run(){
                    try{
                        ResourceService resourceService = (ResourceService) springContext.getBean("resourceServiceImpl");
                        resourceService.syncModuleAndResource(lstPermission, "SRM");
                    }catch(Exception e){
                        config.getServletContext().log("Permission resource sync failed", e);
                    }
                }
            });
            th.start();

            // This runs right after th.start(), so the provider is registered while the sync may
            // still be running.
            MyDestinationDataProvider myProvider=MyDestinationDataProvider.getInstance();
            Environment.registerDestinationDataProvider(myProvider);

        } catch (ClassNotFoundException | IOException e) {
            throw new ServletException("Failed to scan permission packages", e);
        }

    }
}
