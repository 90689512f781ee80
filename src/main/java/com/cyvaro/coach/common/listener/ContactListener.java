/*
 * Callbacks a contact list raises for an IndexEntity: checking, unchecking, adding, and selecting
 * it, optionally with a ContactSingleAdapter completion listener.
 */
package com.cyvaro.coach.common.listener;

import com.cyvaro.coach.student.adapter.ContactSingleAdapter;
import com.cyvaro.coach.views.Indexablelistview.help.IndexEntity;

public interface ContactListener {
	
	public void checkBox(IndexEntity entity);
	public void unCheckBox(IndexEntity entity);
	public void subjectSlect(IndexEntity entity);
	public void subjectSlect(IndexEntity entity, ContactSingleAdapter.OnCompleteListener listener);
    public void onAdd(IndexEntity entity);
    
}
