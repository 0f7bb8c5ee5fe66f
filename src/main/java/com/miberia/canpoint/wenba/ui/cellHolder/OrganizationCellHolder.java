/*
 * Holds the name view of an organization row and shows the organization's name in it when an
 * Organization is bound.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.entity.Organization;

public class OrganizationCellHolder extends BaseCellHolder {
    private Organization organization;

    public OrganizationCellHolder(View cellView) {
        ButterKnife.inject(this, cellView);
    }

    private Context context;

    public OrganizationCellHolder(Context context, View cellView) {
        ButterKnife.inject(this, cellView);
        this.context = context;
    }

    /**
     * The model must be an Organization, or the cast throws ClassCastException; a null model fails
     * when getName is called.
     */
    @Override
    public void bindData(Object model, int position) {
        organization = (Organization) model;
        nameTV.setText(organization.getName());
    }

    @InjectView(R.id.textview_name)
    TextView nameTV;


}
