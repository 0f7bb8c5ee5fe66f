/*
 * Holds the name view of a row in a followed-user list and fills it with the user's name taken
 * from a UserModel.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.UserModel;

public class FollowCellHolder extends BaseCellHolder {
    private UserModel userModel;

    public FollowCellHolder(View cellView) {
        ButterKnife.inject(this, cellView);
    }

    public FollowCellHolder(Context context, View cellView) {
        ButterKnife.inject(this, cellView);

    }

    /**
     * The model must be a UserModel, otherwise the cast throws ClassCastException; position is
     * ignored here.
     */
    @Override
    public void bindData(Object model, int position) {
        userModel = (UserModel) model;
        nameTV.setText(userModel.getUser_name());
    }

    @InjectView(R.id.textview_name)
    TextView nameTV;


}
