/*
 * Request body that carries a company code, a location code and a user name, alongside the members
 * inherited from AppVersion.
 */
package com.garrilia.products.sp.webservice.collection;

import com.garrilia.products.sp.base.AppVersion;

public class CollectionEligibilityPostRequestBody extends AppVersion {

	private String CompanyCode;
	private String LocationCode;	
	private String UserName;
	
	/**
	 * Only runs the AppVersion no-argument constructor, so all three fields remain null until
	 * their setters run.
	 */
	public CollectionEligibilityPostRequestBody() {
		super();
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public void setLocationCode(String locationCode) {
		LocationCode = locationCode;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
