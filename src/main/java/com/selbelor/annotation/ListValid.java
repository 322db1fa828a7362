/*
 * Bean Validation constraint for fields, getters and parameters, checked by ListValidator;
 * message, groups and payload are the members the javax.validation constraint contract requires.
 */
package com.selbelor.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

import com.selbelor.validator.ListValidator;

/**
 * Validates each element of a list against its own constraints (see ListValidator).
 */
@Documented
@Constraint(validatedBy = ListValidator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface ListValid {

	// Text reported on failure unless the usage site sets its own message.
	String message() default "list element is not valid";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
