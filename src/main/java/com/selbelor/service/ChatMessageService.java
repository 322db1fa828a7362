/*
 * Declares a JAX-RS chat resource at /ChatMessageService that produces JSON, where every endpoint
 * returns a Response. Most lookups and every send are POSTs carrying a ChatMessageVO body. The
 * three GET endpoints take account identifiers and, for one of them, a page size from the URL
 * path. findMyChatMessage and findMyUnreadChatMessage each exist as a GET and a POST under
 * different paths and parameter lists, so Java overloading and JAX-RS routing keep each pair
 * apart.
 */
package com.selbelor.service;

import com.selbelor.vo.ChatMessageVO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Path("/ChatMessageService")
@Produces({ "application/json" })
public interface ChatMessageService {
    // All four path segments are required templates, so a URL that omits any of them does not
    // match this route.
    @GET
    @Path("/findMyChatMessage/{fromElsAccount}/{fromElsSubAccount}/{toElsAccount}/{toElsSubAccount}")
    Response findMyChatMessage(@PathParam("fromElsAccount") String fromElsAccount,
            @PathParam("fromElsSubAccount") String fromElsSubAccount,
            @PathParam("toElsAccount") String toElsAccount,
            @PathParam("toElsSubAccount") String toElsSubAccount);


    @POST
    @Path("/findMyChatMessageHis")
    Response findMyChatMessageHis(ChatMessageVO chatMessageVO);

    @POST
    @Path("/findMyChatMessage")
    Response findMyChatMessage(ChatMessageVO chatMessageVO);

    @POST
    @Path("/findOrderChatMessage")
    Response findOrderChatMessage(ChatMessageVO chatMessageVO);
    
    @POST
    @Path("/findEnquiryChatMessage")
    Response findEnquiryChatMessage(ChatMessageVO chatMessageVO);
    

    @POST
    @Path("/sendMessage")
    Response sendMessage(ChatMessageVO chatMessageVO);
    
    @POST
    @Path("/sendSaleMsg")
    Response sendSaleMsg(ChatMessageVO chatMessageVO);

    @POST
    @Path("/sendOrderMessage")
    Response sendOrderMessage(ChatMessageVO chatMessageVO);

    @POST
    @Path("/sendEnquiryMessage")
    Response sendEnquiryMessage(ChatMessageVO chatMessageVO);

    @POST
    @Path("/findMyUnreadChatMessage")
    Response findMyUnreadChatMessage(ChatMessageVO chatMessageVO);


    @GET
    @Path("/findMyUnreadChatMessage/{myElsAccount}/{myElsSubAccount}")
    Response findMyUnreadChatMessage(@PathParam("myElsAccount") String myElsAccount,
            @PathParam("myElsSubAccount") String myElsSubAccount);


    // pageSize arrives as a String rather than a number, so JAX-RS applies no numeric conversion
    // or check to it.
    @GET
    @Path("/findNewestChatRecord/{fromElsAccount}/{fromElsSubAccount}/{pageSize}")
    Response findNewestChatRecord(@PathParam("fromElsAccount") String fromElsAccount,
            @PathParam("fromElsSubAccount") String fromElsSubAccount,
            @PathParam("pageSize") String pageSize);

    @POST
    @Path("/findChatMessage")
    Response findChatMessage(ChatMessageVO chatMessageVO);
    
}
