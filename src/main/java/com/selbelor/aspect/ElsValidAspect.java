/*
 * Around advice that, for JAX-RS resource methods called during a request, stops a logged-in
 * account from acting on another account's data. It flattens all call arguments into one property
 * map through SystemUtil.transBean2Map. It then compares the map's elsAccount and toElsAccount
 * values with the session's elsAccount, and always lets super admins through. These calls proceed
 * unchecked: calls outside a request, methods without a Path annotation, white-listed method
 * names, and calls without an elsAccount argument.
 */
package com.selbelor.aspect;

import com.selbelor.enumerate.CommonEnum;
import com.selbelor.util.SystemUtil;
import com.selbelor.web.filter.ContextFilter;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Path;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElsValidAspect {

    private static final Logger logger = LoggerFactory.getLogger(ElsValidAspect.class);

    /**
     * Matched by method simple name only, so a resource method with one of these names skips the
     * check in any class.
     */
    private String[] whiteMethods = new String[]{"login", "saveScheduleStep", "getOrderSchedule", "uploadSchedule",
            "getInquiryProject", "findSubAccountByKeyWord", "findModuleMsg", "findSupplierBankInfo",
            "findSubAccountList", "findReceiveEnquiryList", "findEnquiryDetail", "deleteById",
            "exportExcelByQuote", "importExcelByQuote", "supplierSave", "supplierQuote", "queryOrganizationInfo",
            "findValueList", "findFieldList", "queryPurchaseEnquirySupplyByCondtion", "queryElsTaxRateList", "queryRegisterCodeLists",
            "CreateRegisterCodeInfo", "findEnterpriseByCondition", "sendMsg", "querySubAccount", "searchData",
            "queryCurrentMinPrice", "downLoadUpdate", "queryOrganization", "getBiddingSupplierRank", "getPurchaseBiddingContentItem",
            "getPurchaseEnquiryBidding", "getRole", "addLog", "queryOrganization", "getCompanyName", "saveQuestionnaireAnswer",
            "getQuestionnaireAnswerList", "getPrintTemplateByType", "findWarePersonList", "findMaterialVoucherHeaderByStatus", "findMaterialVoucherItem",
            "getFields", "findMaterialFormFile", "confirmReceiptMaterialVoucher", "findMaterialVoucherVOByPurchaseOrderNumber", "sendRefundMaterialVoucher",
            "queryRefundOrderList", "querySubAccountList", "findMaterialList", "queryMaterialBasicParameters", "queryInquiryProject",
            "exportMaterialBasicParameters", "getCurrentColumn", "queryMouldManagemen", "readMouldManagemen",
            "getMouldManagemen", "purchaseUpdateMouldManagemen", "queryMachineManagement", "readMachineManagement", "getMachineManagement",
            "updateMachineManagement",
            "saveAndSendMaterialFormFile", "findValueListBySearch", "querySupplierMainDataByCondition", "getWechatUrl","queryEbiddingTenderContentItem2",
            "querySortEbiddingSupplier", "lookEbiddingHeader", "handleStopBiddingPrice", "queryBargainingRecord", "querySaleMaterialList", "lookEbiddingHeader4TCL"
            , "findEnterpriseByConditionYJ", "queryCateList", "getInquiryComplaint", "searchPqData", "importExcel"
    };

    public Object elsValid(ProceedingJoinPoint point) throws Throwable {

        HttpServletRequest request = ContextFilter.context.get();
        Signature signature = point.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();

        // Background calls have no request, and only methods with a JAX-RS Path annotation are
        // checked.
        if (request == null
                || request.getSession() == null
                || method == null
                || method.getAnnotation(Path.class) == null) {
            return point.proceed();
        }

        String methodName = point.getSignature().getName();
        List<String> whiteMethodsList = Arrays.asList(whiteMethods);
        if (whiteMethodsList.contains(methodName)) {
            return point.proceed();
        }

        Object obj = request.getSession().getAttribute("elsAccount");
        // If the session has no elsAccount, the call proceeds unchecked.
        if (obj != null) {
            Object[] args = point.getArgs();
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // Null arguments are skipped. If two arguments share a property name, the later
            // argument's value wins in the map.
            for (Object arg : args) {
                if (arg == null) {
                    continue;
                }
                paramMap.putAll(SystemUtil.transBean2Map(arg));
            }

            String elsAccount = "elsAccount";
            String toElsAccount = "toElsAccount";
            // An absent, null or empty elsAccount argument leaves nothing to compare, so the call
            // proceeds.
            if (!paramMap.containsKey(elsAccount)
                    || paramMap.get(elsAccount) == null
                    || "".equals(paramMap.get(elsAccount))) {
                return point.proceed();
            }

            List<String> admins = Arrays.asList(CommonEnum.SUPER_ADMIN_LIST.getValue().split(","));
            // The call is rejected only when all three tests fail. For example, with session 100,
            // arguments elsAccount 200 and toElsAccount 100 pass, while elsAccount 200 with no
            // toElsAccount fails unless 100 is a super admin. The tests use equals, so a value of
            // another type never matches a String.
            if (!obj.equals(paramMap.get(elsAccount))
                    && !admins.contains(obj)
                    && !obj.equals(paramMap.get(toElsAccount))) {
                logger.error(new StringBuilder("非法ELS请求:").append(obj).append("请求").append(paramMap.get(elsAccount)).append("的").append(point.getSignature()).toString());
                // The unchecked exception stops the call before the target method runs.
                throw new RuntimeException("非法ELS请求");
            }
        }

        return point.proceed();
    }

}
