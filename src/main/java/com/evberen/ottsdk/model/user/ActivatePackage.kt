package com.evberen.ottsdk.model.user

import h.e.d.d0.b

/**
 * subTitle4 is declared before subTitle3, which sets the constructor and componentN order.
 */
data class ActivatePackage(

	@b("buttonText")
	val buttonText: String,

	@b("networks")
	val networks: List<Int>,

	@b("subTitle1")
	val subTitle1: String,

	@b("subTitle2")
	val subTitle2: String,

	@b("subTitle4")
	val subTitle4: String,

	@b("subTitle3")
	val subTitle3: String,

	@b("title")
	val title: String
)
