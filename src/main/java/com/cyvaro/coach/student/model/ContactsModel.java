/*
 * Declares no members; ContactsModelImpl implements it.
 */
package com.cyvaro.coach.student.model;

public interface ContactsModel {
}
