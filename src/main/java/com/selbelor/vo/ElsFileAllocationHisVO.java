/*
 * Subtype of ElsFileAllocationVO that adds no fields and has its own JAXB root name; its toString
 * prints no inherited values.
 */
package com.selbelor.vo;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ElsFileAllocationHisVO")
public class ElsFileAllocationHisVO extends ElsFileAllocationVO {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ElsFileAllocationHisVO{" +
				'}';
	}
}
