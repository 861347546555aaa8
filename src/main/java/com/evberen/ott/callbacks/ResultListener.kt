/*
 * Declares ResultListener as an empty interface, with no members to implement.
 */
package com.evberen.ott.callbacks

interface ResultListener
