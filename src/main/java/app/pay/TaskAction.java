/*
 * Wraps three unrelated jobs in one Runnable: reloading an adapter's tasks, destroying the account
 * from a fragment, or posting a share record. The constructor sets kind and target, and run
 * switches on kind to call the matching work on the cast target, on whichever thread runs it.
 */
package app.pay;

import api.ShareFetchApi;
import net.zenratix.vax.adapter.TaskListAdapter;
import net.zenratix.vax.fragment.MeFragment;
import net.zenratix.vax.provider.dto.BaseDTO;
import net.zenratix.vax.provider.dto.ShareInsertParamDTO;
import net.zenratix.vax.util.ToastUtils;

public final class TaskAction implements Runnable {
    /**
     * 0 reloads tasks, 1 destroys the account, 2 inserts a share; each value is set only by the
     * constructor whose parameter type run casts target back to.
     */
    public final int kind;
    public final Object target;

    public TaskAction(TaskListAdapter adapter) {
        this.kind = 0;
        this.target = adapter;
    }

    public TaskAction(MeFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public TaskAction(ShareFetchApi api) {
        this.kind = 2;
        this.target = api;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((TaskListAdapter) target).reloadTasks();
                break;
            case 1:
                ((MeFragment) target).doDestroyAccount();
                break;
            case 2:
                // The api object only sends the request. The ticket and article id come from the
                // static shareFetch, so shareFetch and its article must be non-null by then or a
                // NullPointerException is thrown.
                requestShareInsertDefault((ShareFetchApi) target);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share insert request from the static ShareFetchApi.shareFetch, with channel fixed
     * at 1. A toast shows the server message only when a response comes back; a null response is
     * silent.
     */
    private void requestShareInsertDefault(ShareFetchApi fetchApi) {
        ShareInsertParamDTO dto = new ShareInsertParamDTO();
        dto.setShareTicket(ShareFetchApi.shareFetch.getShareTicket());
        dto.setArticleId(ShareFetchApi.shareFetch.getArticle().getId());
        dto.setChannel(1);
        // Sends dto as a JSON body and parses the reply into a BaseDTO, which may be null.
        BaseDTO resp = fetchApi.postJson("https://api.app.example/service/share/insert", dto, BaseDTO.class);
        if (resp != null) {
            ToastUtils.toast(resp.getMessage());
        }
    }
}
