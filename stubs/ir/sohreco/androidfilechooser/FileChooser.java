// Stand-in for AndroidFileChooser (not served on Maven Central): a fragment that lists a folder of the external storage's root (folders first), opens folders on tap and hands the picked file (or files, joined by ':') to the listener.
package ir.sohreco.androidfilechooser;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * FILE_CHOOSER: a tap on a file picks it (with multiple selection on, taps mark files and the
 * button hands them all over). DIRECTORY_CHOOSER: only folders are listed and the button picks the
 * folder shown. ".." goes up, but not above the starting folder.
 */
public class FileChooser extends Fragment {

    public enum ChooserType {
        FILE_CHOOSER, DIRECTORY_CHOOSER
    }

    public interface ChooserListener {
        void onSelect(String path);
    }

    private static final String PARENT_ENTRY = "..";

    private ChooserType chooserType;
    private ChooserListener chooserListener;
    private boolean multipleFileSelection;
    private String selectButtonText;
    private int selectButtonBackground;
    private File rootDirectory;
    private File currentDirectory;
    private final Set<String> selectedFiles = new LinkedHashSet<>();
    private final List<File> entries = new ArrayList<>();

    private TextView pathView;
    private ArrayAdapter<String> listAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        pathView = new TextView(inflater.getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        pathView.setPadding(padding, padding, padding, padding);
        root.addView(pathView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(inflater.getContext());
        listAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (multipleFileSelection || chooserType == ChooserType.DIRECTORY_CHOOSER) {
            Button selectButton = new Button(inflater.getContext());
            selectButton.setText(TextUtils.isEmpty(selectButtonText) ? "OK" : selectButtonText);
            if (selectButtonBackground != 0) {
                selectButton.setBackgroundResource(selectButtonBackground);
            }
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooserType == ChooserType.DIRECTORY_CHOOSER) {
                        select(currentDirectory.getAbsolutePath());
                    } else if (!selectedFiles.isEmpty()) {
                        select(TextUtils.join(":", selectedFiles));
                    }
                }
            });
            root.addView(selectButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (currentDirectory == null) {
            currentDirectory = rootDirectory;
        }
        loadDirectory(currentDirectory);
        return root;
    }

    private void loadDirectory(File directory) {
        currentDirectory = directory;
        entries.clear();
        List<String> names = new ArrayList<>();
        if (!directory.equals(rootDirectory) && directory.getParentFile() != null) {
            entries.add(directory.getParentFile());
            names.add(PARENT_ENTRY);
        }
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (file.isHidden() || (chooserType == ChooserType.DIRECTORY_CHOOSER && !file.isDirectory())) {
                    continue;
                }
                entries.add(file);
                names.add(entryName(file));
            }
        }
        pathView.setText(directory.getAbsolutePath());
        listAdapter.clear();
        listAdapter.addAll(names);
        listAdapter.notifyDataSetChanged();
    }

    private String entryName(File file) {
        if (file.isDirectory()) {
            return file.getName() + "/";
        }
        return (selectedFiles.contains(file.getAbsolutePath()) ? "\u2713 " : "") + file.getName();
    }

    private void onEntryClick(int position) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            loadDirectory(file);
        } else if (multipleFileSelection) {
            String path = file.getAbsolutePath();
            if (!selectedFiles.remove(path)) {
                selectedFiles.add(path);
            }
            loadDirectory(currentDirectory);
        } else {
            select(file.getAbsolutePath());
        }
    }

    private void select(String path) {
        if (chooserListener != null) {
            chooserListener.onSelect(path);
        }
    }

    public static class Builder {
        private final ChooserType chooserType;
        private final ChooserListener chooserListener;
        private boolean multipleFileSelectionEnabled;
        private String selectMultipleFilesButtonText;
        private int selectMultipleFilesButtonBackground;

        public Builder(@NonNull ChooserType chooserType, @NonNull ChooserListener chooserListener) {
            this.chooserType = chooserType;
            this.chooserListener = chooserListener;
        }

        public Builder setMultipleFileSelectionEnabled(boolean enabled) {
            this.multipleFileSelectionEnabled = enabled;
            return this;
        }

        public Builder setSelectMultipleFilesButtonText(String text) {
            this.selectMultipleFilesButtonText = text;
            return this;
        }

        public Builder setSelectMultipleFilesButtonBackground(@DrawableRes int background) {
            this.selectMultipleFilesButtonBackground = background;
            return this;
        }

        public FileChooser build() throws ExternalStorageNotAvailableException {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                throw new ExternalStorageNotAvailableException();
            }
            File start = Environment.getExternalStorageDirectory();
            FileChooser fileChooser = new FileChooser();
            fileChooser.chooserType = chooserType;
            fileChooser.chooserListener = chooserListener;
            fileChooser.multipleFileSelection = multipleFileSelectionEnabled;
            fileChooser.selectButtonText = selectMultipleFilesButtonText;
            fileChooser.selectButtonBackground = selectMultipleFilesButtonBackground;
            fileChooser.rootDirectory = start;
            return fileChooser;
        }
    }
}
