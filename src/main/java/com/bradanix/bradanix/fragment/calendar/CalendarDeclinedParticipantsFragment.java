/*
 * Shows the participants who declined a calendar event as a vertical list. setEvent must be called
 * before the view is created, because onCreateView builds the list and adapter and then calls
 * getData straight away. getData requests the event's participants with the current page and a
 * rejected flag. It converts the response data into User objects, stores the response meta, hands
 * the users to the adapter and hides the shimmer placeholder. loadData and searchData do nothing
 * here, so getData is the only path that fills the list.
 */
package com.bradanix.bradanix.fragment.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.adapter.ParticipantsAdapter;
import com.bradanix.bradanix.fragment.ServiceConsumerFragment;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.content.Content;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.service.CalendarService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarDeclinedParticipantsFragment extends ServiceConsumerFragment {

    RecyclerView rvParticipants;
    ParticipantsAdapter adapter;
    RelativeLayout shimmerView;

    Content event;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_accepted_aprticipants, container, false);

        rvParticipants = (RecyclerView) view.findViewById(R.id.rvParticipants);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvParticipants.setLayoutManager(linearLayoutManager);

        adapter = new ParticipantsAdapter(getContext());
        rvParticipants.setAdapter(adapter);

        shimmerView = (RelativeLayout) view.findViewById(R.id.shimmerView);

        // getData must run after adapter and shimmerView are assigned, because its callback uses
        // both.
        getData();

        return view;
    }

    public void setEvent(Content event) {
        this.event = event;
    }

    public void getData() {
        // Without an event no request is sent, so the list stays empty and the shimmer placeholder
        // stays visible.
        if (event == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", getPageParameter());
        // The rejected flag selects declined participants; the page value comes from the inherited
        // getPageParameter.
        map.put("rejected", true);
        CalendarService.instance.getEventParticipants(event.getId(), map, new ServiceConsumer<APIResult>(getContext()) {
            @Override
            public void onPostExecute(APIResult result) {
                List<User> users = new ArrayList<>();
                // A null result or null data leaves the list empty, but the adapter is still reset
                // and the placeholder still hidden below.
                if (result != null && result.getData() != null) {
                    CustomObjectMapper customObjectMapper = new CustomObjectMapper();
                    users.addAll(customObjectMapper.convertValue(result.getData(), new TypeReference<List<User>>() {
                    }));
                }
                // Keeps the response meta in the inherited field, or null when the call returned
                // no result.
                meta = result != null ? result.getMeta() : null;

                adapter.setParticipants(users);

                shimmerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadData(boolean resetList) {

    }

    @Override
    public void searchData(String query, boolean lookInServer) {

    }
}
