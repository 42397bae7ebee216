/*
 * Stand-in for the maker's query engine (com.ralnoro.iquery), which is not available here:
 * something that holds a business query.
 */
package com.ralnoro.iquery.intelligentquery;

import com.ralnoro.iquery.metadata.business.BusinessQuery;

public interface BusinessQueryProviderInterface {

	public BusinessQuery getBusinessQuery();
}
