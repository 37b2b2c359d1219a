package com.eltaria.recorder.pro.modules.settings.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;

import app.model.AppContextHolder;
import app.model.Prefs;
import app.model.RecordDao;

/**
 * Edits the note of one recording: opened from the player (extras "to_notes_ssionid",
 * "to_notes_notestext") and from the notes icon during a call.
 */
public class NotesActivity extends BaseActivity {

    private EditText notesEdit;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(R.string.notes_title);
        toolbar.setNavigationIcon(R.drawable.g6);
        setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This may be null. saveNotes then keeps the note in Prefs.
        sessionId = getIntent().getStringExtra("to_notes_ssionid");
        notesEdit = (EditText) findViewById(R.id.notes_edit);
        CharSequence notes = getIntent().getCharSequenceExtra("to_notes_notestext");
        if (notes != null) {
            notesEdit.setText(notes);
            // Puts the cursor after the existing note so typing appends.
            notesEdit.setSelection(notesEdit.length());
        }
        findViewById(R.id.notes_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is saved too, which clears the note.
                saveNotes(notesEdit.getText().toString());
                finish();
            }
        });
    }

    /**
     * A saved recording gets the note in its row. During a call the row does not exist yet:
     * RecordService takes the note from "notes_ssionid" when it saves the call.
     */
    private void saveNotes(String notes) {
        RecordDao dao = RecordDao.getInstance(AppContextHolder.getAppContext());
        // A session id whose row is not stored yet, as during a call, takes the Prefs path.
        if (sessionId != null && dao.findRecordBySession(sessionId) != null) {
            dao.updateNotes(sessionId, notes);
        } else {
            // This is a single pending slot, so a second save before RecordService takes it
            // replaces the first.
            Prefs.putString("notes_ssionid", notes);
        }
    }
}
