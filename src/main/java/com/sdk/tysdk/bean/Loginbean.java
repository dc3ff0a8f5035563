/*
 * Holds a login result: a token, a member id, a pokergame string and a list of sub-accounts, each
 * with its own member id and nickname.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

public class Loginbean implements Serializable {
	private String token;
	private String mem_id;
	private String pokergame;
	private List<Subaccount> subaccount;
	/**
	 * Public and without accessors, unlike the other fields, so it is read and written directly.
	 */
	public List<String> username;
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}
	public String getMem_id() {
		return mem_id;
	}

	public void setPokergame(String pokergame) {
		this.pokergame = pokergame;
	}
	public String getPokergame() {
		return pokergame;
	}

	/**
	 * An inner, non-static class, so each Subaccount needs an enclosing Loginbean to be created,
	 * and serializing one also serializes that enclosing object.
	 */
	public class Subaccount implements Serializable {
		private String mem_id;
		private String nickname;
		public void setMem_id(String mem_id) {
			this.mem_id = mem_id;
		}
		public String getMem_id() {
			return mem_id;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getNickname() {
			return nickname;
		}

	}

	public void setSubaccount(List<Subaccount> subaccount) {
		this.subaccount = subaccount;
	}
	public List<Subaccount> getSubaccount() {
		return subaccount;
	}
}
