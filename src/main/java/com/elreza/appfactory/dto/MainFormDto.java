/*
 * Mutable holder for a command/result pair, a name, four lists of SpecialGoodsDto, a list of
 * ImageShowDto, a timestamp and a load flag, with plain getters and setters and no checks.
 */
package com.elreza.appfactory.dto;

import java.util.ArrayList;
import java.util.List;

public class MainFormDto {
	private String cmd;
	private String ret;
	private String name;
	/**
	 * The four SpecialGoodsDto lists pt, cx, jx and tp share one element type and differ only by
	 * field; all start null.
	 */
	private List<SpecialGoodsDto> pt;
	private List<SpecialGoodsDto> cx;
	private List<SpecialGoodsDto> jx;
	private List<SpecialGoodsDto> tp;

	/**
	 * Starts true, the opposite of BranchFilterDto's flag, so an instance that is never updated
	 * reports a successful load.
	 */
	private boolean loadFromWebSuccess = true;
	/**
	 * Set to "0" rather than null, so the timestamp can be read before any setter runs.
	 */
	private String timestamp = "0";
	private ArrayList<ImageShowDto> bc;// 轮播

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SpecialGoodsDto> getPt() {
		return pt;
	}

	public void setPt(List<SpecialGoodsDto> pt) {
		this.pt = pt;
	}

	public List<SpecialGoodsDto> getCx() {
		return cx;
	}

	public void setCx(List<SpecialGoodsDto> cx) {
		this.cx = cx;
	}

	public List<SpecialGoodsDto> getJx() {
		return jx;
	}

	public void setJx(List<SpecialGoodsDto> jx) {
		this.jx = jx;
	}

	public boolean isLoadFromWebSuccess() {
		return loadFromWebSuccess;
	}

	public void setLoadFromWebSuccess(boolean loadFromWebSuccess) {
		this.loadFromWebSuccess = loadFromWebSuccess;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public ArrayList<ImageShowDto> getBc() {
		return bc;
	}

	public void setBc(ArrayList<ImageShowDto> bc) {
		this.bc = bc;
	}

	public List<SpecialGoodsDto> getTp() {
		return tp;
	}

	public void setTp(List<SpecialGoodsDto> tp) {
		this.tp = tp;
	}
}
