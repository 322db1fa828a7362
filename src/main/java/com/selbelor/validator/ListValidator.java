/*
 * Applies bean validation to each element of a list and re-reports every element violation on the
 * outer constraint. initialize fetches the Validator and I18nService beans from the Spring
 * context, and isValid uses both, translating messages that start with i18n before attaching them.
 */
package com.selbelor.validator;

import com.selbelor.annotation.ListValid;
import com.selbelor.enumerate.ResponseCodeEnum;
import com.selbelor.service.I18nService;
import com.selbelor.util.SpringContextHelper;
import com.selbelor.vo.I18nVO;

import java.util.List;
import java.util.Set;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.ConstraintViolation;
import javax.validation.Validator;

/**
 * list 集合验证类
 */
public class ListValidator implements ConstraintValidator<ListValid, List> {

    private Validator validator;

    private I18nService i18nService;

    @Override
    public void initialize(ListValid constraintAnnotation) {
        // The beans are looked up here rather than injected, so both fields stay null until the
        // framework calls initialize.
        validator = (Validator) SpringContextHelper.getBean(Validator.class);
        i18nService = (I18nService) SpringContextHelper.getBean(I18nService.class);
    }

    @Override
    public boolean isValid(List list, ConstraintValidatorContext constraintValidatorContext) {
        boolean valid = true;
        // An empty list passes. The loop does not stop at the first failing element, so violations
        // from all elements are collected.
        for (Object object : list) {
            Set<ConstraintViolation<Object>> constraintViolations = validator.validate(object);
            if (!constraintViolations.isEmpty()) {
                valid = false;
                for (ConstraintViolation<Object> constraintViolation : constraintViolations) {
                    constraintValidatorContext.disableDefaultConstraintViolation();
                    String errorMessage = constraintViolation.getMessage();
                    if (errorMessage.startsWith("i18n")) {
                        // The key is the text before the first colon. For example,
                        // i18n.name.required:Name is required gives the key i18n.name.required.
                        I18nVO i18n = (I18nVO) i18nService.getResourceByKey(errorMessage.split(":")[0]).getEntity();
                        String i18nMessage = "";
                        if (ResponseCodeEnum.SUCCESS.getValue().equals(i18n.getStatusCode())) {
                            i18nMessage = i18n.getValue();
                        } else if (errorMessage.split(":").length > 1) {
                            i18nMessage = errorMessage.split(":")[1];
                        } else {
                            i18nMessage = errorMessage;
                        }
                        errorMessage = i18nMessage;
                    }
                    constraintValidatorContext.buildConstraintViolationWithTemplate(errorMessage).
                            addConstraintViolation();
                }
            }
        }
        return valid;
    }
}
