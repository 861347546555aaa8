/*
 * Empty abstract base that declares Comparable over itself, leaving compareTo to its subclasses.
 */
package com.evberen.ott.tvguide.model;

public abstract class ProgramEntry implements Comparable<ProgramEntry> {
}
