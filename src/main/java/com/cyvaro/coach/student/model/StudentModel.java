/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.cyvaro.coach.student.model;

public interface StudentModel {

}
