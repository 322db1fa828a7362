/*
 * Checks that the ListValid annotation makes the context's Validator validate each element of a
 * list. Line holds one NotNull field, and Order annotates its list of lines. Validating an Order
 * whose second line has a null code must therefore give exactly one violation, the same count that
 * a bare Line(null) gives.
 */
package com.selbelor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.constraints.NotNull;

import org.junit.Test;

import com.selbelor.TestServer;
import com.selbelor.annotation.ListValid;

/** @ListValid runs ListValidator with the context's javax.validation Validator (bval). */
public class ListValidTest {

	public static class Line {
		@NotNull
		String code;

		Line(String code) {
			this.code = code;
		}
	}

	public static class Order {
		@ListValid
		List<Line> lines;

		Order(Line... lines) {
			this.lines = Arrays.asList(lines);
		}
	}

	@Test
	public void listElementsAreValidatedWithTheContextValidator() throws Exception {
		Validator validator = TestServer.context().getBean(Validator.class);
		// the invalid element's own violation is reported through the context
		Set<ConstraintViolation<Order>> violations = validator.validate(new Order(new Line("a"), new Line(null)));
		assertEquals(1, violations.size());
		assertTrue(validator.validate(new Line(null)).size() == 1);
	}
}
