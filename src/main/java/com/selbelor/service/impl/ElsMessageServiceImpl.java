/*
 * Handles message records for a REST layer: each public method logs its input as JSON, calls
 * ElsMessageMapper and wraps the result or failure in a JAX-RS Response. Reads go through
 * findListCount/findList or selectElsMessage, and writes go through insert, updateByPrimaryKey and
 * deleteByPrimaryKey. Every method except saveElsMessage turns an exception into a FAIL Response
 * via getErrorResponse from the base class. saveElsMessage rethrows instead, so its transaction
 * can roll back. The injected mapper is the only state the methods share.
 */
package com.selbelor.service.impl;

import com.selbelor.dao.ElsMessageMapper;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.ElsMessageService;
import com.selbelor.util.UUIDGenerator;
import com.selbelor.vo.ElsMessageVO;
import com.selbelor.vo.PageListVO;

import java.util.List;

import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ElsMessageServiceImpl extends BaseServiceImpl implements ElsMessageService {
	
	private static final Logger logger = LoggerFactory.getLogger(ElsMessageServiceImpl.class);
	
	@Autowired
    private ElsMessageMapper elsMessageMapper;
	
	@Override
	public Response findMessageList(ElsMessageVO elsMessageVO) {
	        logger.info(new StringBuilder().append("Enter into method ElsMessageServiceImpl.findMessageList. ElsMessageVO :").append(elsMessageVO.toJson()).toString());
	        try {
	            // fbk1 is overwritten with the caller's current role before both queries, so count
	            // and list receive the same role value whatever fbk1 the client sent.
	            elsMessageVO.setFbk1(getCurrentRole());
	            // Count and list are two separate queries on the same VO: total is the full match
	            // count, while rows holds only what findList returns.
	            int count = elsMessageMapper.findListCount(elsMessageVO);
	            List<ElsMessageVO> elsFileList = elsMessageMapper.findList(elsMessageVO);
	            // Only a null list counts as not found; an empty list still returns OK with empty
	            // rows and the total from the count query.
	            if (elsFileList != null) {
	                PageListVO pageListVO = new PageListVO();
	                pageListVO.setRows(elsFileList);
	                pageListVO.setTotal(count);
	                logger.info("leave the method ElsMessageServiceImpl.findMessageList. and successful");
	                return Response.ok(pageListVO).build();
	            }
	            logger.info("leave the method ElsMessageServiceImpl.findMessageList. but file not found");
	            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), "File not found !");
	        } catch (Exception e) {
	            logger.error("leave the method ElsMessageServiceImpl.findMessageList. but request failed!", e);
	            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
	        }
	    }

	@Override
	public Response deleteElsMessage(ElsMessageVO elsMessageVO) {
		logger.info(new StringBuilder().append("Enter into method ElsMessageServiceImpl.deleteElsMessage. ElsMessageVO :").append(elsMessageVO.toJson()).toString());
        try {
            	// Only the id is used for the delete, and the mapper's result is not checked, so
            	// the whole incoming VO is echoed back whether or not a row matched.
            	elsMessageMapper.deleteByPrimaryKey(elsMessageVO.getId());

                logger.info("leave the method ElsMessageServiceImpl.deleteElsMessage. and successful !");
                return Response.ok(elsMessageVO).build();


        } catch (Exception e) {
            logger.error("leave the method ElsMessageServiceImpl.deleteElsMessage. but request failed!", e);
            return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
        }
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Response saveElsMessage(ElsMessageVO elsMessageVO) {
		logger.info(new StringBuilder().append("Enter into method ElsMessageServiceImpl.saveElsMessage. ElsFileAllocationVO :").append(elsMessageVO.toJson()).toString());
        try {
          
            // selectElsMessage serves as a duplicate check: the insert happens only when it
            // returns an empty list, and a fresh UUID replaces any id the caller sent; a non-empty
            // result gives a localized FAIL response and nothing is written.
            if (elsMessageMapper.selectElsMessage(elsMessageVO).isEmpty()) {
            	elsMessageVO.setId(UUIDGenerator.getUuid());
            	elsMessageMapper.insert(elsMessageVO);
                logger.info("leave the method ElsMessageServiceImpl.saveElsMessage. and successful !");
                return Response.ok(elsMessageVO).build();
            } else {
                return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), getI18n("i18n_common_alert_businessHasBeenInExistence", "该也不分区已存在！"));
            }
            
           
        } catch (Exception e) {
            logger.error("leave the method ElsMessageServiceImpl.fileVersionRollback. but request failed!", e);
            // Wrapping the failure in a RuntimeException lets it leave the method, so
            // @Transactional rolls back the insert, and the caller gets an exception rather than
            // an error Response.
            throw new RuntimeException(e);
        }
	}


	@Override
	public Response UpdateElsMessage(ElsMessageVO elsMessageVO) {
		logger.info(new StringBuilder().append("Enter into method ElsMessageServiceImpl.UpdateElsMessage. elsMessageVO :").append(elsMessageVO.toJson()).toString());
        try {
        	// The whole VO goes to updateByPrimaryKey, keyed by its id, and the input VO is echoed
        	// back as the result.
        	elsMessageMapper.updateByPrimaryKey(elsMessageVO);
     
            logger.info("leave the method ElsMessageServiceImpl.UpdateElsMessage. and successful !");
               return Response.ok(elsMessageVO).build();
       } catch (Exception e) {
           logger.error("leave the method ElsMessageServiceImpl.UpdateElsMessage. but request failed!", e);
           return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
       }
	}

	@Override
	public Response selectWbElsMessage(ElsMessageVO elsMessageVO) {
		logger.info(new StringBuilder().append("Enter into method ElsMessageServiceImpl.selectWbElsMessage. elsMessageVO :").append(elsMessageVO.toJson()).toString());
        try {
			List<ElsMessageVO> elsMessages = elsMessageMapper.selectElsMessage(elsMessageVO);
			// When the first query finds nothing (null or empty), selectElsMessageManager is run
			// with the same VO and its list is returned as-is, even if it is also empty; otherwise
			// the first query's list is returned.
			if(elsMessages == null || elsMessages.isEmpty()){
				logger.info("leave the method ElsMessageServiceImpl.selectWbElsMessage. and successful !");
				List<ElsMessageVO> elsMessagesd = elsMessageMapper.selectElsMessageManager(elsMessageVO);
			      return Response.ok(elsMessagesd).build();
			}else{
				 return Response.ok(elsMessages).build();
			}
          
       } catch (Exception e) {
           logger.error("leave the method ElsMessageServiceImpl.selectWbElsMessage. but request failed!", e);
           return getErrorResponse(ResponseCodeEnum.FAIL.getValue(), e.getMessage());
       }
	}

	

	

	
	

}
