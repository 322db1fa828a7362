/*
 * Single-method contract that turns arbitrary arguments into a JAX-RS Response.
 */
package com.selbelor.enhance;

import javax.ws.rs.core.Response;

public interface InterfaceEnhanceService {

    /**
     * 增强命令
     */
    public Response doEnhance(Object... args);

}
