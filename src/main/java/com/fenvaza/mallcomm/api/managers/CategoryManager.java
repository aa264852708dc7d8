/*
 * Keeps one in-memory category tree and answers lookups against it, filling it from the network
 * or, failing that, from the local database. fetchAsync sends the fetch-all request and routes its
 * answer through handleFetchResult. On success that method parses the tree, stores it row by row
 * through saveTree and persistTree, and installs it with setRoot. On a failed, non-cancelled fetch
 * with no tree yet, it restores the stored tree with loadCategories before answering. ensureLoaded
 * runs the same restore inline, and every lookup returns null or an empty list while the shared
 * root is unset.
 */
package com.fenvaza.mallcomm.api.managers;

import android.util.SparseArray;

import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvaza.mallcomm.Badging.BadgeHelper;
import com.fenvaza.mallcomm.Badging.BadgeStyles;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategory;
import com.fenvaza.mallcomm.DataBaseWithORM.DBCategoryAccountConnection;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.Helpers.AppSession;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.core.account.AppContext;
import com.fenvaza.mallcomm.core.call.ApiCall;
import com.fenvaza.mallcomm.core.call.ApiCallback;
import com.fenvaza.mallcomm.api.core.ApiRequest;
import com.fenvaza.mallcomm.api.core.ApiResponse;
import com.fenvaza.mallcomm.api.core.ResponseStatus;
import com.fenvaza.mallcomm.core.call.ResultCallback;
import com.fenvaza.mallcomm.core.endpoint.CategoryApi;
import com.fenvaza.mallcomm.api.category.Category;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class CategoryManager extends BaseManager {

	/**
	 * Top node of the loaded tree, shared by all callers and read or written only inside
	 * synchronized methods; it is null until a fetch or restore succeeds and again after clear().
	 */
	private Category root;

	/**
	 * The holder class is initialised on first call, so the JVM creates exactly one manager lazily
	 * and without explicit locking.
	 */
	public static CategoryManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private CategoryManager() {
	}

	private synchronized Category getRoot() {
		return root;
	}

	/**
	 * A success without a JSON array leaves the current root untouched but still refreshes badges
	 * and answers the caller. The restore branch returns early, so there the caller is answered
	 * only from the restore callback and badges are not refreshed.
	 */
	private void handleFetchResult(final ApiCallback callback, ApiResponse response) {
		if (response.isSuccess()) {
			JSONArray json = response.getJsonArray();
			if (json != null) {
				Category root = Category.fromJson(json);

				AppContext context = AppSession.getInstance().getContext();

				log("Store Categories - " + context.toString());
				saveTree(context, root);
				setRoot(root);
			}
		} else if (!response.isCancelled() && getRoot() == null) {
			// no root yet: restore the stored tree before answering
			loadCategories(AppSession.getInstance().getContext(), new ResultCallback<Category>() {
				@Override
				public void onResult(Category model) {
					// With nothing restored, neither the root nor the caller's callback is
					// touched.
					if (model != null) {
						setRoot(model);

						if (callback != null) {
							callback.onResponse(response);
						}
					}
				}
			}).start();
			return;
		}

		// Clears the badge and then applies the style for false followed by the style for true,
		// after the helper's refresh.
		BadgeHelper.refresh(MallcommApplication.getAppContext(), new Runnable() {
			@Override
			public void run() {
				BadgeHelper.getBadge().clear();
				BadgeHelper.getBadge().apply(BadgeStyles.get(false));
				BadgeHelper.getBadge().apply(BadgeStyles.get(true));
			}
		});

		if (callback != null) {
			callback.onResponse(response);
		}
	}

	/**
	 * Writes the category row and its link to the current account (localId, roleId), then recurses
	 * into each child through saveTree. Each child's result is discarded, so only an exception at
	 * this level maps to Unknown, after being logged.
	 */
	private ApiResponse persistTree(Category category, AppContext context) {
		try {
			new DBCategory(category).save();
			new DBCategoryAccountConnection(category, context.localId, context.roleId).save();

			List<Category> children = category.getChildren();
			if (children != null) {
				for (Category child : children) {
					saveTree(context, child);
				}
			}

			return ResponseStatus.Success.toResponse();
		} catch (Exception e) {
			MallcommApplication.logException(e);
			return ResponseStatus.Unknown.toResponse();
		}
	}

	private static void log(String message) {
		if (logEnabled) {
			Logger.log("CategoryManager", message);
		}
	}

	/**
	 * Looks the category up by its stream id, not by its own id.
	 */
	public synchronized ApiRequest<Category> fetchForCategory(Category category) {
		return fetchById(category.getStreamId());
	}

	public synchronized List<Category> search(final String key) {
		Category root = getRoot();
		if (root != null) {
			return root.search(key);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public synchronized ApiRequest fetchAsync(final ApiCallback callback) {
		// Wraps the caller's callback so that every response passes through handleFetchResult,
		// which stores the tree before the caller sees it.
		ApiRequest apiCall = CategoryApi.fetchAll();
		apiCall.setCallback(new ApiCallback() {
			@Override
			public void onResponse(ApiResponse response) {
				handleFetchResult(callback, response);
			}
		});

		return apiCall.start();
	}

	private synchronized void setRoot(Category root) {
		// Logs the child count, for example "[ 3 CHILDREN ]" for a root with three direct
		// children, or a marker for a null root or null child list.
		log("SET ROOT " + (root != null ? ((root.getChildren() != null ? ("[ " + root.getChildren().size() + " CHILDREN ]") : "[NULL CHILDREN]")) : "[ Null Root ]"));
		this.root = root;
	}

	/**
	 * Assigns only when no tree is present, so a root installed by a concurrent fetch is not
	 * replaced by an older stored copy.
	 */
	private synchronized void setRootIfEmpty(Category category) {
		if (root == null) {
			root = category;
		}
	}

	/**
	 * Runs persistTree inside an ApiRequest via execute(); its response is ignored.
	 */
	private synchronized void saveTree(final AppContext context, final Category category) {
		new ApiRequest<>(new ApiCall() {
			@Override
			public ApiResponse execute() {
				return persistTree(category, context);
			}
		}).execute();
	}

	/**
	 * Restores inline rather than through a callback and reads the data straight from the
	 * response. The root stays null when the restore yields no data.
	 */
	public synchronized void ensureLoaded() {
		if (getRoot() == null) {
			final AppContext context = AppSession.getInstance().getContext();
			log("Ensure Loaded - " + context.toString());
			// taken from the answer here, as callbacks of a call off the main thread run later
			ApiResponse<Category> restored = loadCategories(context, null).execute();
			setRootIfEmpty(restored.getData());
		}
	}

	public synchronized Category findCategory(Category.Type type) {
		Category root = getRoot();
		if (root != null) {
			return root.findByType(type);
		} else {
			return null;
		}
	}

	public synchronized List<Category> listByType(Category.Type type) {
		Category root = getRoot();
		if (root != null) {
			return root.listByType(type);
		} else {
			return Collections.emptyList();
		}
	}

	public synchronized List<Category> listActive() {
		final Category root = getRoot();
		if (root != null) {
			return root.listFlat(true);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * An id of 0 always yields null without searching, even though the restored tree's top node
	 * carries id 0.
	 */
	public synchronized Category findById(final int categoryId) {
		final Category root = getRoot();
		if (root != null && categoryId != 0) {
			return root.findById(categoryId);
		} else {
			return null;
		}
	}

	public synchronized List<Category> listInactive() {
		final Category root = getRoot();
		if (root != null) {
			return root.listFlat(false);
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Drops only the in-memory tree; stored rows and account links stay in the database.
	 */
	public synchronized void clear() {
		setRoot(null);
	}

	/**
	 * Returns the request without starting it, so the caller must start or execute it.
	 */
	public synchronized ApiRequest<Category> fetchById(final int categoryId) {
		ApiRequest call = CategoryApi.fetchById(categoryId);
		call.setCallback(new ApiCallback<Category>() {
			@Override
			public void onResponse(ApiResponse<Category> response) {
				Category category = response.getData();
			}
		});
		return call;
	}

	/**
	 * Static and false unless set, so log() prints nothing by default.
	 */
	private static boolean logEnabled;

	/**
	 * Builds an unstarted request that rebuilds the tree in two passes over the categories linked
	 * to this account. The first pass creates a Category per row keyed by id. The second attaches
	 * children using each row's stored child id list. The response data is the node with id 0, or
	 * null when none was restored.
	 */
	private synchronized ApiRequest<Category> loadCategories(final AppContext context, final ResultCallback<Category> callback) {
		ApiRequest request = new ApiRequest<>(new ApiCall<Category>() {
			@Override
			public ApiResponse<Category> execute() {
				Category parent;

				DataBaseHelper dataBase = DataBaseHelper.getInstance();

				try {
					log("Restore Categories - " + context.toString());

					QueryBuilder<DBCategoryAccountConnection, Integer> connectionBuilder = dataBase.getAccountConnectionDao().queryBuilder();
					// Selects only categoryId from this account's links so the query can serve as
					// the IN subquery below.
					connectionBuilder.where().eq("localId", context.localId).and().eq("roleId", context.roleId);
					connectionBuilder.orderBy("categoryOrder", true);
					connectionBuilder.selectColumns("categoryId");

					QueryBuilder<DBCategory, Integer> categoryBuilder = dataBase.getCategoryDao().queryBuilder();
					categoryBuilder.where().in("id", connectionBuilder);

					log(categoryBuilder.prepareStatementString());

					log("Fetch DBCategory objects");
					List<DBCategory> list = categoryBuilder.query();
					log("Fetched " + list.size() + " categories");

					log("Create Category instances");
					SparseArray<Category> categories = new SparseArray<>();
					Category item;
					DBCategoryAccountConnection connection;
					for (DBCategory model : list) {
						// Looks the link up again per row, because its order and view permission
						// are copied onto the rebuilt category.
						connection = DBCategoryAccountConnection.find(model.id, context.localId, context.roleId);
						if (connection != null) {
							item = buildCategory(model, connection);
							if (item != null) {
								// SparseArray.append also accepts keys that are not ascending, so
								// the order in which rows come back does not matter.
								categories.append(item.id, item);
							} else {
								log("Category recombine failed " + model.id);
							}
						} else {
							log("Category connection not found " + model.id);
						}
					}

					log("Link children");
					Category child;
					for (DBCategory model : list) {
						parent = categories.get(model.id);
						if (parent != null) {
							List<Integer> ids = model.getChildIds();
							int childCount = ids.size();
							// Children are added in the order of the stored id list; ids without a
							// rebuilt category, such as those lacking a link, are skipped.
							if (childCount > 0) {
								parent.reserveChildren(ids.size());

								for (Integer id : ids) {
									child = categories.get(id);
									if (child != null) {
										parent.addChild(child);
									}
								}
							}
						}
					}

					ApiResponse<Category> response = ResponseStatus.Success.toResponse();
					// The top of the stored tree is the node with id 0; every other node is
					// reachable only through the child links made above.
					response.setData(categories.get(0));

					return response;
				} catch (Exception e) {
					MallcommApplication.logException(e);
				} finally {
					// Runs on success and on failure, so the helper is released however the query
					// ends.
					DataBaseHelper.release();
				}

				return ResponseStatus.Unknown.toResponse();
			}
		});

		request.setCallback(new ApiCallback<Category>() {
			@Override
			public void onResponse(ApiResponse<Category> response) {
				// The data is null on failure, and the ResultCallback receives it as is.
				Category category = response.getData();
				if (callback != null) {
					callback.onResult(category);
				}
			}
		});

		return request;
	}

	/**
	 * Returns null unless both rows exist and refer to the same category id. Integer flags become
	 * true only for 1, so a stored hidden value of 2 gives false.
	 */
	private static Category buildCategory(DBCategory model, DBCategoryAccountConnection connection) {
		if (model != null && connection != null && model.id == connection.categoryId) {
			Category category = new Category();
			category.id = model.id;
			category.parentId = model.parent_categoryid;
			category.policyId = model.policy_id;
			category.name = model.name;
			category.setType(model.type);
			category.icon = model.icon;
			category.colour = model.colour;
			category.orderBy = model.orderby;
			category.url = model.url;
			category.dataJson = model.data_json;
			category.alertTitle = model.alert_title;
			category.alertMessage = model.alert_message;
			category.approvedUsersOnly = model.approved_users_only == 1;
			category.approved2UsersOnly = model.approved2_users_only == 1;
			category.hidden = model.hidden == 1;
			category.showItemAge = model.show_item_age == 1;
			category.categoryOrder = connection.categoryOrder;

			category.permissionToView = connection.permission_to_view == 1;

			category.setSettings(model.getSettings());

			return category;
		} else {
			return null;
		}
	}

	private static class InstanceHolder {
		private static final CategoryManager INSTANCE = new CategoryManager();
	}
}
