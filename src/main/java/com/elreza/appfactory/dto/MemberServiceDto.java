/*
 * Mutable holder for a command/result pair, two title-and-description string pairs and two lists
 * of ImageDto; every field starts null, and getters return the stored objects unchanged, lists
 * included.
 */
package com.elreza.appfactory.dto;

import java.util.ArrayList;

public class MemberServiceDto {
	private String cmd;
	private String ret;
	private String servicetitle;
	private String servicedesc;
	private String applytitle;
	private String applydesc;
	/**
	 * imgs and imgs2 share the ImageDto element type and are kept apart only by field; nothing
	 * here links either list to a particular title or description.
	 */
	private ArrayList<ImageDto> imgs;
	private ArrayList<ImageDto> imgs2;

	public String getServicetitle() {
		return servicetitle;
	}

	public void setServicetitle(String servicetitle) {
		this.servicetitle = servicetitle;
	}

	public String getApplytitle() {
		return applytitle;
	}

	public void setApplytitle(String applytitle) {
		this.applytitle = applytitle;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getServicedesc() {
		return servicedesc;
	}

	public void setServicedesc(String servicedesc) {
		this.servicedesc = servicedesc;
	}

	public String getApplydesc() {
		return applydesc;
	}

	public void setApplydesc(String applydesc) {
		this.applydesc = applydesc;
	}

	public ArrayList<ImageDto> getImgs() {
		return imgs;
	}

	public void setImgs(ArrayList<ImageDto> imgs) {
		this.imgs = imgs;
	}

	public ArrayList<ImageDto> getImgs2() {
		return imgs2;
	}

	public void setImgs2(ArrayList<ImageDto> imgs2) {
		this.imgs2 = imgs2;
	}
}
