/*
 * Holds one row of the network error table as strings (id, time, status, action and code) and
 * prints them for logs.
 */
package com.solvemex.gamesdk.entity;

import java.io.Serializable;

public class NetworkError implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	public String nid;
	
	public String ntime;
	public String nstatus;
	public String naction;
	public String ncode;
	
	@Override
	public String toString() {
		return "NetworkError [nid=" + nid + ", ntime=" + ntime + ", nstatus=" + nstatus
				+ ", naction=" + naction + ", ncode=" + ncode + "]";
	}
}
