/*
 * Holds one plate row: a letter (Harf), a city (Shahr) and a province (Ostan). It is filled either
 * through the three-argument constructor or through the setters after the empty constructor.
 */
package com.fenvirel.pelakyab;

public class CityHarf {
	String _Harf;
	String _Shahr;
	String _OSTAN;

	/**
	 * All three fields stay null until set. The adapters call equals on Harf and Shahr, so those
	 * two must be set.
	 */
	public CityHarf() {

	}

	public CityHarf(String harf, String shahr, String ostan) {
		this._Harf = harf;
		this._Shahr = shahr;
		this._OSTAN = ostan;

	}

	public String getHarf() {
		return this._Harf;
	}

	public void setHarf(String harf) {
		this._Harf = harf;
	}

	public String getShahr() {
		return this._Shahr;
	}

	public void setShahr(String shahr) {
		this._Shahr = shahr;
	}

	public String getOstan() {
		return this._OSTAN;
	}

	public void setOstan(String Ostan) {
		this._OSTAN = Ostan;
	}

}
