/*
 * getCode has no HTTP method annotation, so only direct Java calls reach it.
 */
package com.selbelor.service;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/CodeService")
@Produces({ "application/json" })
public interface CodeService {

    String getCode(String elsAccount, String codeType, Object key);

}
