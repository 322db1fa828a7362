package com.selbelor.web.servlet;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.service.TableColumnService;
import com.selbelor.util.excel.ExportExcel;
import com.selbelor.vo.TableColumnVO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@WebServlet("/servlet/downloadExcelServlet")
public class DownloadExcelServlet extends HttpServlet{
	
	private static final long serialVersionUID = 1L;
	
	private TableColumnService tableColumnService;
	
	public void init(ServletConfig config) throws ServletException {
		WebApplicationContext springContext = WebApplicationContextUtils.getRequiredWebApplicationContext(config.getServletContext());
        tableColumnService = (TableColumnService) springContext.getBean("tableColumnServiceImpl");
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		OutputStream out = null;
		String fileName = request.getParameter("fileName");
		response.setContentType("application/vnd.ms-excel");
		try {
			response.setHeader("Content-disposition","attachment; filename="
					+ new String(fileName.getBytes("gb2312"),"ISO-8859-1") + ".xls");
		} catch (UnsupportedEncodingException e1) {

		}
		
		//表编码
		String tableCode=request.getParameter("tableCode");
		String elsAccount=request.getParameter("elsAccount");
		String elsSubAccount=request.getParameter("elsSubAccount");
		String toElsAccount=request.getParameter("toElsAccount");
		
		String data=request.getParameter("data");
		JSONArray jsonArray=JSONArray.parseArray(data);
		List<TableColumnVO> lstData=tableColumnService.getCurrentColumn(elsAccount,elsSubAccount,toElsAccount,tableCode);
		for(int i=0;i<lstData.size();i++){
			TableColumnVO tableColumnVO=lstData.get(i);
			if("Y".equals(tableColumnVO.getIsHidden())){
				lstData.remove(i);
				i--;
				continue;
			}
		}
		
		String[] handers=new String[lstData.size()];
		String[] fieldNames=new String[lstData.size()];
		for(int i=0,count=lstData.size();i<count;i++){
			TableColumnVO tableColumnVO=lstData.get(i);
			handers[i]=tableColumnVO.getColumnName();
			fieldNames[i]=tableColumnVO.getColumnCode();
		}
		
	     try {
	    	 out = response.getOutputStream();
	    	 ExportExcel ex = new ExportExcel();
	    	ex.exportExcel(fileName,handers,fieldNames,jsonArray, out);
	    } catch (Exception e) {
	    } finally {
	        try {
	            if (out != null) {
	                out.close();
	            }
	        } catch (Exception e) {
	        }
	    }
	}

	/**
	 *
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 *
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			doGet(request, response);
		} catch (ServletException e) {
		} catch (IOException e) {
		}
	}
}
