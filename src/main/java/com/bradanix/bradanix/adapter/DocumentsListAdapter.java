/*
 * Backs a swipeable documents list in which each entry is either a Folder or a File, filling each
 * row with an icon, a name and the edit and delete actions revealed by swiping. fillValues checks
 * the item's runtime type and hands it to fillFolder or fillDocument. Folders follow their own
 * permissions, while files follow the permissions of the containing folder held in the parent
 * field. Edit opens CreateDocumentActivity with the parent and the item as parcelled extras.
 * Delete goes through a confirmation dialog, then DocumentsService, and on success broadcasts
 * NotificationReceiver.documentsIntent. The folder info button builds a labelled map of owner,
 * units and rights and passes it to the popup of the hosting DocumentsListActivity, so that path
 * needs the context to be that activity.
 */
package com.bradanix.bradanix.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.activity.documents.CreateDocumentActivity;
import com.bradanix.bradanix.activity.documents.DocumentsListActivity;
import com.bradanix.bradanix.broadcastReceivers.NotificationReceiver;
import com.bradanix.bradanix.business.FilesBean;
import com.bradanix.bradanix.common.Utils;
import com.bradanix.bradanix.model.APIResult;
import com.bradanix.bradanix.model.CustomObjectMapper;
import com.bradanix.bradanix.model.documents.DocumentStats;
import com.bradanix.bradanix.model.documents.File;
import com.bradanix.bradanix.model.documents.Folder;
import com.bradanix.bradanix.model.user.User;
import com.bradanix.bradanix.model.user.UserType;
import com.bradanix.bradanix.service.DocumentsService;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class DocumentsListAdapter extends BaseSwipeAdapter {

   private Context context;
   /**
    * Holds Folder and File objects in display order; setDocuments swaps in the caller's own list,
    * so later changes to that list show up here after a refresh.
    */
   private List<Object> documents = new ArrayList<>();
   /**
    * The folder whose contents are listed; file rows take their permissions from it, and when it
    * is null file rows show no actions at all.
    */
   private Folder parent;
   /**
    * When true, folder rows hide the info button; the two-argument constructor sets it to false.
    */
   private Boolean isForShareScreen;

   public DocumentsListAdapter(Context context, Folder parent) {
      super();
      this.context = context;
      this.parent = parent;
      this.isForShareScreen = false;
   }

   public DocumentsListAdapter(Context context, Folder parent, Boolean isForShareScreen) {
      super();
      this.context = context;
      this.parent = parent;
      this.isForShareScreen = isForShareScreen;
   }

   @Override
   public int getSwipeLayoutResourceId(int position) {
      // Every row uses the same SwipeLayout id, which fillFolder and fillDocument also use to find
      // the layout in the row.
      return R.id.swipe;
   }

   @Override
   public View generateView(int position, ViewGroup parent) {
      // Inflated with no parent view, so the root's layout parameters are not resolved against the
      // list.
      return LayoutInflater.from(context).inflate(R.layout.documents_swipe_item, null);
   }

   @Override
   public void fillValues(int position, View convertView) {
      if (getCount() == 0) {
         this.notifyDataSetChanged();
         return;
      }
      // Items that are neither Folder nor File leave the row untouched.
      if (getItem(position) instanceof Folder)
      {
         this.fillFolder((Folder)getItem(position), convertView, position);
      }
      else if (getItem(position) instanceof File)
      {
         this.fillDocument((File)getItem(position), convertView, position);
      }
   }

   private void fillFolder(final Folder f, View convertView, int position) {
      final ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
      final TextView name = (TextView)convertView.findViewById(R.id.name);
      final ImageButton info = (ImageButton)convertView.findViewById(R.id.info);
      final View edit = convertView.findViewById(R.id.edit);
      final View delete = convertView.findViewById(R.id.delete);
      TextView type = (TextView)convertView.findViewById(R.id.type);
      type.setVisibility(View.GONE);

      final SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));

      // Start from no actions and no swipe, because the row view passed in may still carry the
      // state of an earlier item; each granted permission then re-enables swipe and shows its
      // button, and a null edit or delete flag counts as not granted.
      edit.setVisibility(View.GONE);
      delete.setVisibility(View.GONE);
      swipeLayout.setSwipeEnabled(false);
      if (f.getPermissions() != null)
      {
         if (f.getPermissions().getEdit() != null && f.getPermissions().getEdit()) {
            swipeLayout.setSwipeEnabled(true);
            edit.setVisibility(View.VISIBLE);
         }
         if (f.getPermissions().getDelete() != null && f.getPermissions().getDelete()) {
            swipeLayout.setSwipeEnabled(true);
            delete.setVisibility(View.VISIBLE);
         }
      }
      icon.setImageResource(R.drawable.icon_folder);
      name.setText(f.getName());
      edit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(context, CreateDocumentActivity.class);
            // For a folder, the list's own folder goes as parent and the folder itself as
            // document; the swipe is closed once the activity is started.
            intent.putExtra("parent", Parcels.wrap(parent));
            intent.putExtra("document", Parcels.wrap(f));
            context.startActivity(intent);
            swipeLayout.close();
         }
      });
      delete.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            deleteDocument(f, f.getName());
            swipeLayout.close();
         }
      });
      info.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            Map<String, List<?>> data = new LinkedHashMap<String, List<?>>();
            List<User> published = new ArrayList<>();
            List<User> canRead = new ArrayList<>();
            List<User> canManage = new ArrayList<>();
            List<User> canWrite = new ArrayList<>();

            // The owner is the only entry under published by.
            published.add(f.getOwner());
            if (f.getVisibility() != null && f.getVisibility().getUserTypes() != null) {
               for (UserType ut : f.getVisibility().getUserTypes()) {
                  // Each user type lands in just one list, checked in the order read, manage,
                  // write; for example, rights holding both read and manage put it under can read
                  // only. The type's name is carried in a new User so that all lists hold Users.
                  if (ut.getRights().contains("read")) {
                     User u = new User();
                     u.setName(ut.getName());
                     canRead.add(u);
                  } else if (ut.getRights().contains("manage")) {
                     User u = new User();
                     u.setName(ut.getName());
                     canManage.add(u);
                  } else if (ut.getRights().contains("write")) {
                     User u = new User();
                     u.setName(ut.getName());
                     canWrite.add(u);
                  }
               }
            }

            // Individual shares are shown together with the read group.
            if (f.getSharing() != null && f.getSharing().getShares() != null)
               canRead.addAll(f.getSharing().getShares());

            // LinkedHashMap keeps insertion order, so the popup lists sections as published by,
            // units, can write, can read, can manage; a missing visibility gives an empty units
            // list.
            data.put(context.getString(R.string.label_publishedBy) + ":", published);
            data.put(context.getString(R.string.label_units) + ":",
                    f.getVisibility() != null ? f.getVisibility().getAreas() : new ArrayList<>());
            data.put(context.getString(R.string.label_can_write) + ":", canWrite);
            data.put(context.getString(R.string.label_can_read) + ":", canRead);
            data.put(context.getString(R.string.label_can_manage) + ":", canManage);

            ((DocumentsListActivity)context).popupView.setData(data);
            ((DocumentsListActivity)context).popupView.showView();

         }
      });

      // Shown by default and hidden below for the shared folder or on the share screen.
      info.setVisibility(View.VISIBLE);

      // A folder whose name equals the localized shared-with-me label loses swipe even if its
      // permissions allowed it, shows no info button and gets the users icon; because the match is
      // by name, any folder with exactly that name is treated the same way.
      if (f.getName().equals(context.getResources().getString(R.string.label_sharedWithMe))) {
         swipeLayout.setSwipeEnabled(false);
         info.setVisibility(View.GONE);
         icon.setImageResource(R.drawable.icon_folder_users);

      }

      if (this.isForShareScreen)
         info.setVisibility(View.GONE);


   }

   private void fillDocument(final File f, View convertView, int position) {
      final ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
      final TextView name = (TextView)convertView.findViewById(R.id.name);
      final ImageButton info = (ImageButton)convertView.findViewById(R.id.info);
      final View edit = convertView.findViewById(R.id.edit);
      final View delete = convertView.findViewById(R.id.delete);
      final TextView type = (TextView)convertView.findViewById(R.id.type);
      type.setVisibility(View.VISIBLE);

      final SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));

      edit.setVisibility(View.GONE);
      delete.setVisibility(View.GONE);
      swipeLayout.setSwipeEnabled(false);
      // File rows use the containing folder's permissions, not anything on the file itself.
      if (parent != null && parent.getPermissions() != null)
      {
         if (parent.getPermissions().getEdit() != null && parent.getPermissions().getEdit()) {
            swipeLayout.setSwipeEnabled(true);
            edit.setVisibility(View.VISIBLE);
         }
         if (parent.getPermissions().getDelete() != null && parent.getPermissions().getDelete()) {
            swipeLayout.setSwipeEnabled(true);
            delete.setVisibility(View.VISIBLE);
         }
      }
      // The icon and type label come from the wrapped file object, while the displayed name is the
      // entry's title.
      icon.setImageResource(FilesBean.instance.getFileIcon(f.getFile()));
      type.setText(FilesBean.instance.getFileType(f.getFile()));
      name.setText(f.getTitle());
      edit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(context, CreateDocumentActivity.class);
            intent.putExtra("parent", Parcels.wrap(parent));
            // Unlike folders, the wrapped file rather than the list entry is passed as the
            // document to edit.
            intent.putExtra("document", Parcels.wrap(f.getFile()));
            context.startActivity(intent);
            swipeLayout.close();
         }
      });
      delete.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            deleteDocument(f.getFile(), f.getTitle());
            swipeLayout.close();
         }
      });
      // File rows never show the info button.
      info.setVisibility(View.GONE);


   }

   @Override
   public int getCount() {
      return this.documents.size();
   }

   @Override
   public Object getItem(int position) {
      return this.documents.get(position);
   }

   @Override
   public long getItemId(int position) {
      // The position doubles as the id, so ids shift whenever the list changes.
      return position;
   }

   public List<Object> getDocuments() {
      return documents;
   }

   /**
    * Takes the caller's list without copying it and refreshes the view at once.
    */
   public void setDocuments(List<Object> documents) {
      this.documents = documents;
      this.notifyDataSetChanged();
   }

   /**
    * Asks for confirmation first. On yes, a folder is queried for its stats so deleteFolder can
    * pick plain or forced delete, while a file is deleted directly with the current folder's id.
    * Success broadcasts the documents intent, and failure shows the exception's localized message
    * in an alert.
    */
   private void deleteDocument(final Object document,String name){
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
      alertDialog.setTitle(context.getString(R.string.label_deleteQuestion,name));
      alertDialog.setMessage(context.getString(R.string.label_areYouSure));
      alertDialog.setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            if(document instanceof Folder){
               // count the folder's contents to decide whether a forced delete is needed
               final Folder folder = (Folder) document;
               DocumentsService.instance.getFolderStats(folder.getId(), new ServiceConsumer<APIResult>(context) {
                  @Override
                  public void onPostExecute(APIResult apiResult) {
                     // The stats arrive as loose properties and are converted to DocumentStats; a
                     // null result skips the delete without any message.
                     if(apiResult != null) {
                        DocumentStats stats = new CustomObjectMapper().convertValue(apiResult.getAdditionalProperties(), new TypeReference<DocumentStats>() {});
                        // Subfolders and files are summed. For example, 2 folders and 3 files give
                        // 5, which leads to a forced delete, while 0 and 0 give a plain delete.
                        int files = stats.getFolders().intValue() + stats.getFiles().intValue();
                        deleteFolder(files,folder);
                     }
                  }

                  @Override
                  public void onException(Exception e) {
                     Utils.getAlertDialog(getContext(),e.getLocalizedMessage());
                  }
               });
            }else if (document instanceof com.bradanix.bradanix.model.news.File){
               com.bradanix.bradanix.model.news.File file = (com.bradanix.bradanix.model.news.File) document;
               DocumentsService.instance.deleteFile(file.getId(), parent.getId(), new ServiceConsumer<Void>(context) {
                  @Override
                  public void onPostExecute(Void aVoid) {
                     // The broadcast lets listeners reload the documents after a successful
                     // delete.
                     context.sendBroadcast(NotificationReceiver.documentsIntent);
                  }

                  @Override
                  public void onException(Exception e) {
                     Utils.getAlertDialog(getContext(),e.getLocalizedMessage());
                  }
               });
            }
         }
      });
      // No only closes the dialog.
      alertDialog.setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {

         }
      });
      alertDialog.create().show();

   }
   /**
    * Any count above zero calls deleteFolderWithForce, otherwise deleteFolder; both report success
    * through the same documents broadcast and failure through an alert.
    */
   private void deleteFolder(int files,Folder folder){

      if (files > 0){
         DocumentsService.instance.deleteFolderWithForce(folder.getId(), new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void aVoid) {
               context.sendBroadcast(NotificationReceiver.documentsIntent);
            }

            @Override
            public void onException(Exception e) {
               Utils.getAlertDialog(getContext(),e.getLocalizedMessage());
            }
         });
      }else {
         //delete
         DocumentsService.instance.deleteFolder(folder.getId(), new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void aVoid) {
               context.sendBroadcast(NotificationReceiver.documentsIntent);
            }

            @Override
            public void onException(Exception e) {
               Utils.getAlertDialog(getContext(),e.getLocalizedMessage());
            }
         });
      }
   }


}
