/*
 * Copies a list of permission descriptors into module rows and resource rows for one system code,
 * inside a single transaction. Each permission's module string must split on ":" into exactly a
 * code and a name, or the permission is skipped. One map records both the module codes already
 * seen and the module-and-privilege pairs already seen, so each is queued only once. Sort orders
 * are the first-seen positions, and resources are batch-inserted before modules.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ModuleMapper;
import com.selbelor.dao.ResourceMapper;
import com.selbelor.service.ResourceService;
import com.selbelor.vo.ModuleVO;
import com.selbelor.vo.PermissionVO;
import com.selbelor.vo.ResourceVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ResourceServiceImpl extends BaseServiceImpl implements ResourceService {

    @Autowired
    private ResourceMapper resourceMapper;

    @Autowired
    private ModuleMapper moduleMapper;

    @Override
    public List<String> getAllResource() {
        return resourceMapper.getAllResource();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void syncModuleAndResource(List<PermissionVO> lstPermission, String systemCode) {
        // Values are ignored; only the keys matter. A bare module code is stored for a module, and
        // "moduleCode-privilege" is stored for a resource.
        Map<String, String> dataMap = new HashMap<>();
        List<ModuleVO> lstModule = new ArrayList<>();
        List<ResourceVO> lstResource = new ArrayList<>();
        int moduleIndex = 0;
        int resourceIndex = 0;
        for (PermissionVO permission : lstPermission) {
            String[] moduleStr = permission.getModule().split(":");
            // A module string with no colon or more than one colon gives a length other than 2, so
            // that permission adds nothing.
            if (moduleStr.length == 2) {
                if (!dataMap.containsKey(moduleStr[0])) {
                    ModuleVO moduleVO = new ModuleVO();
                    moduleVO.setModuleCode(moduleStr[0]);
                    moduleVO.setModuleName(moduleStr[1]);
                    moduleVO.setSortOrder(moduleIndex);
                    moduleVO.setSystemCode(systemCode);
                    lstModule.add(moduleVO);
                    dataMap.put(moduleStr[0], "");
                    moduleIndex++;
                }
                if (!dataMap.containsKey(moduleStr[0] + "-" + permission.getPrivilege())) {
                    ResourceVO resourceVO = new ResourceVO();
                    resourceVO.setResourceCode(permission.getPrivilege());
                    resourceVO.setModuleCode(moduleStr[0]);
                    resourceVO.setResourceName(permission.getDescription());
                    resourceVO.setSortOrder(resourceIndex);
                    resourceVO.setResourceUrl(permission.getAppCode());
                    lstResource.add(resourceVO);
                    dataMap.put(moduleStr[0] + "-" + permission.getPrivilege(), "");
                    resourceIndex++;
                }
            }
        }
        // Each mapper is called only when it has rows, so an empty or all-skipped input writes
        // nothing.
        if (lstResource.size() > 0) {
            resourceMapper.batchInsert(lstResource);
        }
        if (lstModule.size() > 0) {
            moduleMapper.batchInsert(lstModule);
        }
    }
}
