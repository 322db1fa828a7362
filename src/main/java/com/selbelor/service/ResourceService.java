/*
 * Declares two plain Java calls: one returns all resource strings, and one syncs a list of
 * PermissionVOs into a named table. Neither has an HTTP annotation, so nothing in this interface
 * is served.
 */
package com.selbelor.service;

import com.selbelor.vo.PermissionVO;

import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/AccountResourceService")
@Produces({"application/json" })
public interface ResourceService {

	public List<String> getAllResource();

	void syncModuleAndResource(List<PermissionVO> permissionVOs, String tableName);
}
