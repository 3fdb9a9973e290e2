/*
 * Binds HomeSubFragmentTwo's two RecyclerViews by id and gives each of five views (more and menu1
 * to menu4) a debouncing click listener that forwards to the fragment's onClick. The clicked view
 * itself is passed on, and onClick stores it so that its id decides the MoreActivity code after
 * the ad. The five views are not stored in fields. A missing id makes its lookup throw during
 * binding.
 */
package orange.light.wallpaper.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.light.wallpaper.R;

public class HomeSubFragmentTwo_ViewBinding implements Unbinder {
  @UiThread
  public HomeSubFragmentTwo_ViewBinding(final HomeSubFragmentTwo target, View source) {
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    View view;
    // Looked up only to attach a listener; all five share one handler, and it tells them apart by
    // getId.
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nothing is released here; list1 and list2 keep their references after unbind.
   */
  @Override
  public void unbind() {
  }
}
