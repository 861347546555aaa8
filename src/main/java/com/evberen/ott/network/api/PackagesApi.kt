package com.evberen.ott.network.api

import h.e.d.v
import n.j_2
import n.o1.d

interface PackagesApi {

    /**
     * The path is relative, so it resolves against the base URL; the call takes no arguments.
     */
    @d("service/api/auth/user/toactivate/packages")
    fun getActivatePackages(): j_2<v>

}
